/*
 * Device implementation that bundles the client, schedule and blocked list entries with flags for
 * connection, schedule and blocking. Both constructors build a DeviceParentalControl once, from
 * those flags and from a WeeklySchedule made out of the schedule entry's value. Setters called
 * later change only their own field and do not rebuild it. The copy constructor turns another
 * Device into this form by creating fresh list entries from it.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.ConnectionType;
import com.valsaro.homeisp.model.Device;
import com.valsaro.homeisp.model.DeviceParentalControl;
import com.valsaro.homeisp.model.WeeklySchedule;

public class ClientDevice implements Device {
    private String deviceName;
    private ConnectionType deviceConnectionType;
    private String deviceIp;
    private String deviceMac;
    private Boolean isConnected, hasSchedule, isBlockedBySchedule, isBlocked;
    private ClientListEntry clientListEntry;
    private ScheduleListEntry scheduleListEntry;
    private BlockedListEntry blockedListEntry;
    private DeviceParentalControl parentalControlInformation;

    public ClientDevice(String deviceName, ConnectionType deviceConnectionType, String deviceIp, String deviceMac, Boolean isConnected, Boolean hasSchedule, Boolean isBlockedBySchedule, Boolean isBlocked, ClientListEntry clientListEntry, ScheduleListEntry scheduleListEntry, BlockedListEntry blockedListEntry) {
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
        // A null schedule entry gives a null schedule rather than a WeeklySchedule built from an
        // empty value.
        WeeklySchedule weeklySchedule = scheduleListEntry != null ? new WeeklySchedule(scheduleListEntry.getScheduleValue()) : null;
        // isScheduleEnabled is evaluated here. It unboxes hasSchedule, and when that is true it
        // reads the schedule entry's enable, so both must be non-null in that case.
        this.parentalControlInformation = new DeviceParentalControl(true, isBlocked(), isBlockedBySchedule(), isScheduleEnabled(), this.getDeviceName(), weeklySchedule);
    }

    public BlockedListEntry getBlockedListEntry() {
        return blockedListEntry;
    }

    public ClientListEntry getClientListEntry() {
        return clientListEntry;
    }

    public ConnectionType getConnectionType() {
        return deviceConnectionType;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceParentalControl getParentalControlInformation() {
        return this.parentalControlInformation;
    }

    public ScheduleListEntry getScheduleListEntry() {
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

    public Boolean isConnected() {
        return isConnected;
    }

    public Boolean isScheduleEnabled() {
        // Only an enable value of "1", in any letter case, counts as enabled; "0" or "on" gives
        // false. A null hasSchedule throws on unboxing.
        return hasSchedule() ? getScheduleListEntry().getEnable().equalsIgnoreCase("1") : false;
    }

    /**
     * Changes only this flag; parentalControlInformation keeps the value computed in the
     * constructor.
     */
    public void setBlocked(Boolean blocked) {
        isBlocked = blocked;
    }

    public void setBlockedBySchedule(Boolean blockedBySchedule) {
        isBlockedBySchedule = blockedBySchedule;
    }

    /**
     * Replacing an entry does not update the stored parental-control information or its schedule.
     */
    public void setBlockedListEntry(BlockedListEntry blockedListEntry) {
        this.blockedListEntry = blockedListEntry;
    }

    public void setConnected(Boolean connected) {
        isConnected = connected;
    }

    public void setHasSchedule(Boolean hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    public void setScheduleListEntry(ScheduleListEntry scheduleListEntry) {
        this.scheduleListEntry = scheduleListEntry;
    }

    /**
     * The source must be a ClientDevice, because the ScheduleListEntry constructor casts its
     * argument. Its parental-control information must also be non-null, since every line that
     * reads it dereferences it.
     */
    public ClientDevice(Device device) {
        this.deviceName = device.getDeviceName();
        this.deviceConnectionType = device.getConnectionType();
        this.deviceIp = device.getDeviceIp();
        this.deviceMac = device.getDeviceMac();
        this.isConnected = device.isConnected();
        this.hasSchedule = device.getParentalControlInformation().hasSchedule();
        this.isBlockedBySchedule = device.getParentalControlInformation().isBlockedBySchedule();
        this.isBlocked = device.getParentalControlInformation().isBlacklisted();
        this.clientListEntry = new ClientListEntry(device);
        this.scheduleListEntry = new ScheduleListEntry(device);
        this.blockedListEntry = new BlockedListEntry(device);
        // Unlike the first constructor, this always builds a WeeklySchedule, from "" when the
        // source has no schedule.
        WeeklySchedule weeklySchedule = new WeeklySchedule(scheduleListEntry.getScheduleValue());
        this.parentalControlInformation = new DeviceParentalControl(true, isBlocked(), isBlockedBySchedule(), isScheduleEnabled(), this.getDeviceName(), weeklySchedule);

    }

    /**
     * No signal strength is tracked for these devices, so this always returns null.
     */
    @Override
    public Integer getWifiSignalStrength() {
        return null;
    }
}
