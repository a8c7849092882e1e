/*
 * Ordered list of Device objects with lookups by position or by MAC address; MAC matching ignores
 * letter case and stops at the first match, so later duplicates are never found.
 */
package com.valsaro.homeisp.model;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {
    private List<Device> deviceList = new ArrayList<>();

    public boolean add(Device device) {
        return deviceList.add(device);
    }

    /**
     * Returns null when no MAC matches, including when mac is null, since equalsIgnoreCase(null)
     * is false.
     */
    public Device getDevice(String mac) {
        if (deviceList != null) {
            for (Device device : deviceList) {
                if (device.getDeviceMac().equalsIgnoreCase(mac)) {
                    return device;
                }
            }
            return null;
        }
        return null;
    }

    public Device getDeviceByIndex(int position) {
        return deviceList.get(position);
    }

    /**
     * Gives -1 when nothing matches; otherwise a position usable with getDeviceByIndex or set.
     */
    public int getDeviceIndexByMac(String macAddress) {
        int pos = 0;
        for (Device device : deviceList) {
            if (device.getDeviceMac().equalsIgnoreCase(macAddress)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this DeviceList.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }

    public Device set(int position, Device device) {
        return deviceList.set(position, device);
    }

    public int size() {
        return deviceList.size();
    }
}
