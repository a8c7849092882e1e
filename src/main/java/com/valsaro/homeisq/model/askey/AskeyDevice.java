/*
 * Device implementation that gathers the three list entries for one client (client, schedule and
 * blocked) together with its connection and blocking flags. Each constructor ends by building a
 * ParentalControlInfo from those flags and from a WeekSchedule parsed from the schedule entry's
 * value, so that object reflects the state at construction time. The copy constructor rebuilds all
 * three entries from another device, which must be an AskeyDevice because the schedule entry
 * constructor casts to it.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.ConnectionType;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ParentalControlInfo;

public class AskeyDevice implements Device {

    private AskeyBlockedEntry blockedListEntry;
    private AskeyClientEntry clientListEntry;
    private Boolean hasSchedule;
    private Boolean isBlocked;
    private Boolean isBlockedBySchedule;
    private Boolean isConnected;
    private AskeyScheduleEntry scheduleListEntry;

    private ConnectionType deviceConnectionType;
    private String deviceIp;
    private String deviceMac;
    private String deviceName;
    private ParentalControlInfo parentalControlInformation;

    /**
     * Order matters: every field is assigned before the ParentalControlInfo is built, because
     * isBlocked, isBlockedBySchedule and isScheduleEnabled read them. Without a schedule entry the
     * WeekSchedule passed on is null.
     */
    public AskeyDevice(String deviceName, ConnectionType deviceConnectionType, String deviceIp,
            String deviceMac, Boolean isConnected, Boolean hasSchedule, Boolean isBlockedBySchedule,
            Boolean isBlocked, AskeyClientEntry clientListEntry, AskeyScheduleEntry scheduleListEntry,
            AskeyBlockedEntry blockedListEntry) {
        this.deviceName = deviceName;
        this.deviceConnectionType = deviceConnectionType;
        this.deviceIp = deviceIp;
        this.deviceMac = deviceMac;
        this.isConnected = isConnected;
        this.hasSchedule = hasSchedule;
        this.isBlockedBySchedule = isBlockedBySchedule;
        this.isBlocked = isBlocked;
        this.clientListEntry = clientListEntry;
        this.scheduleListEntry = scheduleListEntry;
        this.blockedListEntry = blockedListEntry;

        WeekSchedule weekSchedule = null;
        if (this.scheduleListEntry != null) {
            weekSchedule = new WeekSchedule(this.scheduleListEntry.getScheduleValue());
        }
        this.parentalControlInformation = new ParentalControlInfo(
                true,
                this.isBlocked(), this.isBlockedBySchedule(), this.isScheduleEnabled(),
                this.getDeviceName(), weekSchedule);
    }

    public AskeyBlockedEntry getBlockedListEntry() {
        return blockedListEntry;
    }

    public AskeyClientEntry getClientListEntry() {
        return clientListEntry;
    }

    @Override
    public ConnectionType getConnectionType() {
        return deviceConnectionType;
    }

    @Override
    public String getDeviceIp() {
        return deviceIp;
    }

    @Override
    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public ParentalControlInfo getParentalControlInformation() {
        return parentalControlInformation;
    }

    public AskeyScheduleEntry getScheduleListEntry() {
        return scheduleListEntry;
    }

    public Boolean hasSchedule() {
        return hasSchedule;
    }

    public Boolean isBlocked() {
        return isBlocked;
    }

    public Boolean isBlockedBySchedule() {
        return isBlockedBySchedule;
    }

    @Override
    public Boolean isConnected() {
        return isConnected;
    }

    /**
     * Unboxes hasSchedule, so it must not be null; when it is true, the schedule entry and its
     * enable value must be present. Enabled means enable equals "1", case ignored.
     */
    public Boolean isScheduleEnabled() {
        return this.hasSchedule() && this.getScheduleListEntry().getEnable().equalsIgnoreCase("1");
    }

    /**
     * These setters change only the stored fields; parentalControlInformation is built in the
     * constructors and keeps its earlier values.
     */
    public void setBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setBlockedBySchedule(Boolean isBlockedBySchedule) {
        this.isBlockedBySchedule = isBlockedBySchedule;
    }

    public void setBlockedListEntry(AskeyBlockedEntry blockedListEntry) {
        this.blockedListEntry = blockedListEntry;
    }

    @Override
    public void setConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setHasSchedule(Boolean hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    public void setScheduleListEntry(AskeyScheduleEntry scheduleListEntry) {
        this.scheduleListEntry = scheduleListEntry;
    }

    @Override
    public Integer getWifiSignalStrength() {
        // Always null here, so callers must handle the missing value.
        return null;
    }

    /**
     * Blocked state comes from the source's isBlacklisted value, not from any blocked entry.
     */
    public AskeyDevice(Device device) {
        this.deviceName = device.getDeviceName();
        this.deviceConnectionType = device.getConnectionType();
        this.deviceIp = device.getDeviceIp();
        this.deviceMac = device.getDeviceMac();
        this.isConnected = device.isConnected();

        this.hasSchedule = device.getParentalControlInformation().hasSchedule();
        this.isBlockedBySchedule = device.getParentalControlInformation().isBlockedBySchedule();

        this.isBlocked = device.getParentalControlInformation().isBlacklisted();

        this.clientListEntry = new AskeyClientEntry(device);
        // Reads the source device's existing schedule entry for its idx. It must run before the
        // WeekSchedule and isScheduleEnabled below, which use this field; with no schedule on the
        // source the value is empty, and an empty string is parsed into the WeekSchedule.
        this.scheduleListEntry = new AskeyScheduleEntry(device);
        this.blockedListEntry = new AskeyBlockedEntry(device);

        WeekSchedule weekSchedule = new WeekSchedule(this.scheduleListEntry.getScheduleValue());

        this.parentalControlInformation = new ParentalControlInfo(
                true,
                this.isBlocked(), this.isBlockedBySchedule(), this.isScheduleEnabled(),
                this.getDeviceName(), weekSchedule);
    }
}
