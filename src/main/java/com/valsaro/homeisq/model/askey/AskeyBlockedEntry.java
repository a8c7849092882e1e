/*
 * Holds one blocked-list entry, filled from an XML item by parse or from a Device by the second
 * constructor, and writes it back in the semicolon form of toAskeyString. parse reads enable, idx,
 * mac, name and total; the ip element is not among them, so ip stays null on parsed entries and is
 * set only by the Device constructor or setIp.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AskeyBlockedEntry extends XmlObjectParser implements Command {
    private String enable;
    private String idx;
    private String mac;
    private String name;
    private String total;
    private String ip;

    /**
     * Required by parseObjectsFromXml, which creates instances through the no-argument constructor
     * before calling parse.
     */
    public AskeyBlockedEntry() {

    }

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
        String name;

        // Starts on the item start tag; readString or skip consumes each child through its own end
        // tag, so the first end tag reached here is the item's and the loop ends there.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "enable":
                    enable = readString(parser, name);
                    break;
                case "idx":
                    idx = readString(parser, name);
                    break;
                case "mac":
                    mac = readString(parser, name);
                    break;
                case "name":
                    // The local name shadows the field, hence this.name.
                    this.name = readString(parser, name);
                    break;
                case "total":
                    total = readString(parser, name);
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

    /**
     * With idx null or empty, the full entry is written as enable;name;mac;. Otherwise only idx; is
     * written. For example, idx "3" gives "3;". The Device constructor sets idx empty, so its
     * entries always take the full form.
     */
    @Override
    public String toAskeyString() {
        String id = "";
        if (idx == null || idx.isEmpty()) {
            id = enable + ";" + name + ";" + mac + ";";
        } else {
            id = idx + ";";
        }
        return id;
    }

    public AskeyBlockedEntry(Device device) {
        // Enable is the reverse of the parental control flag: enabled control gives "0" and
        // disabled gives "1".
        this.enable = device.getParentalControlInformation().isParentalControlEnabled() ? "0" : "1";
        this.idx = "";
        this.mac = device.getDeviceMac();
        this.name = device.getDeviceName();
        this.total = "";
        // ip is carried on the entry but toAskeyString does not write it.
        this.ip = device.getDeviceIp();

    }
}
