/*
 * Holds one client-list entry, read from an XML item by parse or built from a Device, and writes
 * all six fields in semicolon form through toAskeyString. While parsing, the type element is
 * mapped to a ConnectionType, and unknown children are skipped.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.ConnectionType;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AskeyClientEntry extends XmlObjectParser implements Command {
    private String idx;
    private String ip;
    private String mac;
    private String name;
    private String total;
    private ConnectionType type;

    /**
     * Used by parseObjectsFromXml to create instances before parse runs.
     */
    public AskeyClientEntry() {

    }

    public String getIdx() {
        return idx;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public ConnectionType getType() {
        return type;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String val;
        String name;

        // Ends on the item's end tag, since readString and skip each consume a child through its
        // own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "idx":
                    idx = readString(parser, name);
                    break;
                case "ip":
                    ip = readString(parser, name);
                    break;
                case "mac":
                    mac = readString(parser, name);
                    break;
                case "name":
                    this.name = readString(parser, name);
                    break;
                case "total":
                    total = readString(parser, name);
                    break;
                case "type":
                    val = readString(parser, name);
                    // Only "0" and "1" are known: "0" is Wifi and "1" is Ethernet, and any other
                    // text, including an empty element, leaves type null.
                    if (val.equals("0")) {
                        type = ConnectionType.Wifi;
                    } else if (val.equals("1")) {
                        type = ConnectionType.Ethernet;
                    } else {
                        type = null;
                    }
                    break;
                default:
                    skip(parser);
            }
        }
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(ConnectionType type) {
        this.type = type;
    }

    @Override
    public String toAskeyString() {
        String id = "";
        // Every field is written in this fixed order with no idx check; null fields print as
        // "null" and type prints through its toString. A Device-built entry has empty total and
        // idx, so its string starts with two semicolons, followed by type;name;mac;ip;.
        id = total + ";" + idx + ";" + type + ";" + name + ";" + mac + ";" + ip + ";";
        return id;
    }

    public AskeyClientEntry(Device device) {
        // total and idx are not known from a Device and are left empty.
        this.total = "";
        this.idx = "";
        this.type = device.getConnectionType();
        this.name = device.getDeviceName();
        this.mac = device.getDeviceMac();
        this.ip = device.getDeviceIp();
    }
}
