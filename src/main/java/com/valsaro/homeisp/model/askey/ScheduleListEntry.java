/*
 * Holds one schedule list entry, read from an XML item by parse or built from a Device, and writes
 * it back as a semicolon-separated command string. toAskeyString picks one of three forms. A null
 * idx gives the fields without an index, markForDeletion gives only the index, and otherwise the
 * index is followed by all fields. ip and total are stored but appear in no form.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.Device;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ScheduleListEntry extends XmlEntity implements AskeyCommand {

    private String idx;
    private String enable;
    private String mac;
    private String ip;
    private String total;
    private String name;
    private String description;
    private String scheduleType;
    private String scheduleValue;
    /**
     * Not read from XML. setMarkForDeletion sets it, and the Device constructor resets it to
     * false. It matters only when idx is non-null.
     */
    private boolean markForDeletion;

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
        // Known children must hold only text. Unknown tags are consumed by skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            switch (tag) {
                case "description":
                    description = readString(parser, tag);
                    break;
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
                case "schedule_value":
                    scheduleValue = readString(parser, tag);
                    break;
                case "schedule_type":
                    scheduleType = readString(parser, tag);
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

    public ScheduleListEntry() {}

    /**
     * The cast below requires device to be a ClientDevice; any other Device type throws
     * ClassCastException.
     */
    public ScheduleListEntry(Device device) {
        // Reuses the index of the device's existing schedule entry. Without one, idx becomes ""
        // rather than null, so toAskeyString still takes the indexed form, with an empty index.
        if (((ClientDevice)device).getScheduleListEntry() != null)
            this.idx =  ((ClientDevice)device).getScheduleListEntry().getIdx();
        else
            this.idx = "";

        this.description = "";
        // This is the opposite of BlockedListEntry: enabled parental control gives "1" here.
        this.enable = device.getParentalControlInformation().isParentalControlEnabled() ? "1" : "0";
        this.mac = device.getDeviceMac();
        this.name = device.getDeviceName();
        this.scheduleType = "black";
        String scheduleValue = "";
        // The schedule's toString becomes the stored value, which ClientDevice's copy constructor
        // passes to WeeklySchedule. With no schedule the value is "".
        scheduleValue = device.getParentalControlInformation().hasSchedule() ? device.getParentalControlInformation().getSchedule().toString() : "";
        this.scheduleValue = scheduleValue;
        // Set to "0" here, while the other entries built from a Device use "".
        this.total = "0";
        this.ip = device.getDeviceIp();
        markForDeletion = false;
    }

    @Override
    public String toAskeyString() {
        // For example, idx "4", enable "1", name tv, mac m, description "", type black and value v
        // give "4;1;tv;m;;black;v;". With markForDeletion set, the result is "4;".
        if (idx == null) {
            return enable +";"+ name +";"+ mac +";"+ description +";"+ scheduleType +";"+ scheduleValue +";";
        } else if (markForDeletion) {
            return idx + ";";
        } else {
            return idx +";"+ enable +";"+ name +";"+ mac +";"+ description +";"+ scheduleType +";"+ scheduleValue +";";
        }
    }
}
