/*
 * Captures a WAN connection's state from XML: parse walks the child elements of one element and
 * copies the text of ten known tags into string fields. The WanConnection getters return these
 * fields and the setters can overwrite them. Values such as prefix lengths and addresses are kept
 * as raw text with no numeric or address checking. Any field whose tag is missing stays null until
 * a setter assigns it.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.WanConnection;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WanStatus extends XmlEntity implements WanConnection {

    String connectStatus;

    String connectivityType;

    String gateway;

    String ip;

    String pdAddr;

    String pdLen;

    String plen;

    String primaryDns;

    String protocol;

    String secondaryDns;


    @Override
    public String getConnectStatus() {
        return this.connectStatus;
    }

    @Override
    public String getConnectivityType() {
        return this.connectivityType;
    }

    @Override
    public String getGateway() {
        return this.gateway;
    }

    @Override
    public String getIp() {
        return this.ip;
    }

    @Override
    public String getPdAddr() {
        return this.pdAddr;
    }

    @Override
    public String getPdLen() {
        return this.pdLen;
    }

    @Override
    public String getPlen() {
        return this.plen;
    }

    @Override
    public String getPrimaryDns() {
        return this.primaryDns;
    }

    @Override
    public String getProtocol() {
        return this.protocol;
    }

    @Override
    public String getSecondaryDns() {
        return this.secondaryDns;
    }


    @Override
    public void parse( XmlPullParser parser )
        throws XmlPullParserException, IOException {

        // Ends at the first END_TAG that next() returns. That marks the enclosing element's end as
        // long as every child is read whole by readString or passed to skip. Text and other
        // non-start events in between are passed over by the check below.
        while ( parser.next() != XmlPullParser.END_TAG ) {

            if ( parser.getEventType() != XmlPullParser.START_TAG ) {
                continue;
            }

            String name = parser.getName();

            // Tags are matched exactly and in any order, so a tag sent twice overwrites the
            // earlier value with the later one.
            switch ( name ) {

                case "connectivity_type":
                    connectivityType = readString( parser, name );
                    break;

                case "connect_status":
                    connectStatus = readString( parser, name );
                    break;

                case "protocol":
                    protocol = readString( parser, name );
                    break;

                case "ip":
                    ip = readString( parser, name );
                    break;

                case "gateway":
                    gateway = readString( parser, name );
                    break;

                // plen and pd_len are separate tags stored in separate fields, and both are kept
                // as strings, so "64" stays the text "64".
                case "plen":
                    plen = readString( parser, name );
                    break;

                case "primary_dns":
                    primaryDns = readString( parser, name );
                    break;

                case "secondary_dns":
                    secondaryDns = readString( parser, name );
                    break;

                case "pd_addr":
                    pdAddr = readString( parser, name );
                    break;

                case "pd_len":
                    pdLen = readString( parser, name );
                    break;

                // Any tag not listed above is handed to skip rather than stored, so extra tags do
                // not stop parsing.
                default:
                    skip( parser );
                    break;

            } // end switch
        }
    }


    public void setConnectStatus( String connectStatus ) {
        this.connectStatus = connectStatus;
    }

    public void setConnectivityType( String connectivityType ) {
        this.connectivityType = connectivityType;
    }

    public void setGateway( String gateway ) {
        this.gateway = gateway;
    }

    public void setIp( String ip ) {
        this.ip = ip;
    }

    public void setPdAddr( String pdAddr ) {
        this.pdAddr = pdAddr;
    }

    public void setPdLen( String pdLen ) {
        this.pdLen = pdLen;
    }

    public void setPlen( String plen ) {
        this.plen = plen;
    }

    public void setPrimaryDns( String primaryDns ) {
        this.primaryDns = primaryDns;
    }

    public void setProtocol( String protocol ) {
        this.protocol = protocol;
    }

    public void setSecondaryDns( String secondaryDns ) {
        this.secondaryDns = secondaryDns;
    }
}
