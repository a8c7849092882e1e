/*
 * Holds one schedule-list entry, read from an XML item by parse or built from a Device, and writes
 * one of three semicolon forms in toAskeyString depending on idx and markForDeletion. parse fills
 * eight fields from their elements; ip and markForDeletion are not read from XML and come only
 * from setters or the Device constructor.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AskeyScheduleEntry extends XmlObjectParser implements Command {
    private String description;
    private String enable;
    private String idx;
    private String ip;
    /**
     * Not parsed and false by default; it changes the output only when idx is non-null.
     */
    private boolean markForDeletion;
    private String mac;
    private String name;
    private String scheduleType;
    private String scheduleValue;
    private String total;

    public AskeyScheduleEntry() {

    }

    public String getDescription() {
        return description;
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

    public String getScheduleType() {
        return scheduleType;
    }

    public String getScheduleValue() {
        return scheduleValue;
    }

    public String getTotal() {
        return total;
    }

    public boolean isMarkForDeletion() {
        return markForDeletion;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name;

        // readString or skip consumes each child through its end tag, so the loop ends on the
        // item's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "description":
                    description = readString(parser, name);
                    break;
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
                    this.name = readString(parser, name);
                    break;
                case "total":
                    total = readString(parser, name);
                    break;
                case "schedule_value":
                    scheduleValue = readString(parser, name);
                    break;
                case "schedule_type":
                    scheduleType = readString(parser, name);
                    break;
                default:
                    skip(parser);
            }
        }
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setMarkForDeletion(boolean markForDeletion) {
        this.markForDeletion = markForDeletion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setScheduleValue(String scheduleValue) {
        this.scheduleValue = scheduleValue;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toAskeyString() {
        String id = "";
        // Only null selects the six-field form without an index. An empty idx, as the Device
        // constructor sets when there is no prior entry, takes the seven-field branch and starts
        // with a bare semicolon: enable "1", name "tv", mac "aa", empty description, type "black"
        // and value "v" give ";1;tv;aa;;black;v;".
        if (idx == null) {
            id = enable + ";" + name + ";" + mac + ";" + description + ";" + scheduleType + ";"
                    + scheduleValue + ";";
        } else {
            // A marked entry with an index writes only the index and a semicolon, e.g. "4;".
            if (markForDeletion) {
                id = idx + ";";
            } else {
                id = idx + ";" + enable + ";" + name + ";" + mac + ";" + description + ";"
                        + scheduleType + ";" + scheduleValue + ";";
            }
        }

        return id;
    }

    public AskeyScheduleEntry(Device device) {
        // Requires an AskeyDevice, since the cast fails on any other Device. The idx of that
        // device's existing schedule entry is kept, or set empty when it has none.
        AskeyScheduleEntry scheduleEntry = ((AskeyDevice) device).getScheduleListEntry();

        if (scheduleEntry != null) {
            idx = ((AskeyDevice) device).getScheduleListEntry().getIdx();
        }
        else {
            idx = "";
        }
        this.description = "";
        // Here enabled parental control gives "1" and disabled gives "0", the reverse of the
        // blocked entry's mapping.
        this.enable = device.getParentalControlInformation().isParentalControlEnabled() ? "1" : "0";
        this.mac = device.getDeviceMac();
        this.name = device.getDeviceName();
        // Every Device-built entry uses schedule type "black" and total "0".
        this.scheduleType = "black";
        // When hasSchedule is true the schedule must be non-null; its toString is stored as the
        // value, and otherwise the value is empty.
        this.scheduleValue = device.getParentalControlInformation().hasSchedule() ? device.getParentalControlInformation().getSchedule().toString() : "";
        this.total = "0";
        this.ip = device.getDeviceIp();
        this.markForDeletion = false;

    }
}
