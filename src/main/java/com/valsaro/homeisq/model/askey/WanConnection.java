/*
 * Holds the WAN connection details reported as XML: connection status and type, IP address,
 * gateway, prefix values, DNS servers and protocol. All of them are kept as raw strings. parse
 * walks the child elements and copies the text of each recognised element into its field, while
 * the setters let callers fill or change the same fields directly. No value is converted or
 * checked, so numeric-looking fields such as pd_len and plen stay text and may hold anything the
 * device sends.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.ConnectionInfo;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WanConnection extends XmlObjectParser implements ConnectionInfo{
    String gateway;
    String ip;
    /**
     * Text of the pd_len element, kept unparsed.
     */
    String pdLen;
    /**
     * Text of the plen element, kept unparsed.
     */
    String plen;
    String primaryDns;
    String protocol;
    String secondaryDns;
    String connectivityType;
    /**
     * Text of the pd_addr element, kept as sent.
     */
    String pdAddr;
    /**
     * Text of the connect_status element; null until parse or setConnectStatus sets it.
     */
    String connectStatus;

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getConnectivityType() {
        return connectivityType;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getPdAddr() {
        return pdAddr;
    }

    public String getPdLen() {
        return pdLen;
    }

    public String getPlen() {
        return plen;
    }

    public String getPrimaryDns() {
        return primaryDns;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSecondaryDns() {
        return secondaryDns;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setConnectivityType(String connectivityType) {
        this.connectivityType = connectivityType;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPdAddr(String pdAddr) {
        this.pdAddr = pdAddr;
    }

    public void setPdLen(String pdLen) {
        this.pdLen = pdLen;
    }

    public void setPlen(String plen) {
        this.plen = plen;
    }

    public void setPrimaryDns(String primaryDns) {
        this.primaryDns = primaryDns;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSecondaryDns(String secondaryDns) {
        this.secondaryDns = secondaryDns;
    }

    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The loop ends on the first END_TAG that next() returns, so it works only if each child's
        // end tag is consumed inside readString or skip. Otherwise the close of the first child
        // would end parsing early and leave later fields unset.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Element names must match exactly, including case, because a String switch compares
            // with equals. A repeated element overwrites the value read earlier.
            switch (name) {
                case "connect_status":
                    this.connectStatus = readString(parser, name);
                    break;
                case "connectivity_type":
                    this.connectivityType = readString(parser, name);
                    break;
                case "gateway":
                    this.gateway = readString(parser, name);
                    break;
                case "ip":
                    this.ip = readString(parser, name);
                    break;
                case "pd_addr":
                    this.pdAddr = readString(parser, name);
                    break;
                case "pd_len":
                    this.pdLen = readString(parser, name);
                    break;
                case "plen":
                    this.plen = readString(parser, name);
                    break;
                case "primary_dns":
                    this.primaryDns = readString(parser, name);
                    break;
                case "protocol":
                    this.protocol = readString(parser, name);
                    break;
                case "secondary_dns":
                    this.secondaryDns = readString(parser, name);
                    break;
                // Unknown elements go to skip and leave every field as it was, so new tags from
                // the device do not break parsing.
                default:
                    skip(parser);
            }
        }
    }
}
