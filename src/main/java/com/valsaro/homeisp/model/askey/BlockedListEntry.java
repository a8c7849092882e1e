/*
 * Holds one blocked list entry, filled from an XML item by parse or built from a Device, and
 * writes it back as a semicolon-separated command string. Entries read from XML carry an idx, so
 * toAskeyString sends only that index. Entries built from a Device leave idx null and send enable,
 * name and mac instead.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.Device;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BlockedListEntry extends XmlEntity implements AskeyCommand {

    /**
     * All values are kept as raw strings. total is "" for entries built from a Device.
     */
    private String enable, idx, mac, name, total, ip;

    public String getEnable() {
        return enable;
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

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Known children must hold only text. There is no `ip` case, so ip comes only from setIp or
        // the Device constructor.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            switch (tag) {
                case "enable":
                    enable = readString(parser, tag);
                    break;
                case "idx":
                    idx = readString(parser, tag);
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
                default:
                    skip(parser);
            }
        }
    }

    public void setEnable(String enable) {
        this.enable = enable;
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

    @Override
    public String toAskeyString() {
        // For example, enable "1", name tv and mac m give "1;tv;m;". With idx "3", the result is
        // "3;" whatever the other fields hold.
        if (idx == null){
            return enable + ";" + name + ";" + mac + ";";
        }
       return idx + ";";
    }

    /**
     * parseObjectsFromXml creates entries reflectively through this no-argument constructor.
     */
    public BlockedListEntry() {}

    /**
     * The device's parental-control information is dereferenced, so it must not be null.
     */
    public BlockedListEntry(Device device) {
        // enable is the inverse of the parental-control flag: enabled control gives "0", disabled
        // gives "1".
        this.enable = device.getParentalControlInformation().isParentalControlEnabled() ? "0" : "1";
        // idx is null, so toAskeyString takes the new entry form.
        this.idx = null;
        this.mac = device.getDeviceMac();
        this.name = device.getDeviceName();
        this.total = "";
        this.ip = device.getDeviceIp();
    }
}
