/*
 * Holds one client list entry, read from an XML item by parse or built from a Device.
 * toAskeyString writes it as total, idx, type, name, mac and ip, each followed by a semicolon.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.ConnectionType;
import com.valsaro.homeisp.model.Device;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClientListEntry extends XmlEntity implements AskeyCommand {

    private String  idx, name, mac, ip, total;
    /**
     * Derived from the numeric type child rather than stored as text, so its string form in
     * toAskeyString can differ from what parse read.
     */
    private ConnectionType type;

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
        // Known children must hold only text. The loop stops at the item's closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            switch (tag) {
                case "idx":
                    idx = readString(parser, tag);
                    break;
                case "ip":
                    ip = readString(parser, tag);
                    break;
                case "mac":
                    mac = readString(parser, tag);
                    break;
                case "name":
                    name = readString(parser, tag);
                    break;
                case "total":
                    total = readString(parser, tag);
                    break;
                case "type":
                    // readString gives "" for an empty element, which maps to null below.
                    String value = readString(parser, tag);
                    // "0" maps to Wifi and "1" to Ethernet; any other value leaves type null.
                    type = value.equals("0") ? ConnectionType.Wifi :
                            value.equals("1") ? ConnectionType.Ethernet: null;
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
        // Null fields print as "null" through string concatenation. type is written in
        // ConnectionType's string form, not as the "0" or "1" code that parse accepts.
        return total +";"+ idx +";"+ type +";"+ name +";"+ mac +";"+ ip +";";
    }

    /**
     * parseObjectsFromXml creates entries reflectively through this no-argument constructor.
     */
    public ClientListEntry() {}
    public ClientListEntry(Device device) {
        this.total = "";
        this.idx = "";
        this.type = device.getConnectionType();
        this.name = device.getDeviceName();
        this.mac = device.getDeviceMac();
        this.ip = device.getDeviceIp();
    }
}
