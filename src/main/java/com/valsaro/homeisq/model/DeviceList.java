/*
 * Wraps a list of Device entries with lookups by MAC address and by position; the list starts
 * empty, and getDeviceList returns the live list, not a copy.
 */
package com.valsaro.homeisq.model;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {

    private List<Device> deviceList = new ArrayList<>();

    public boolean add(Device device) {
        return deviceList.add(device);
    }

    /**
     * MAC matching ignores case, so "AA:BB" finds "aa:bb". With duplicate MACs the first match in
     * list order wins, and null means no device matched.
     */
    public Device getDevice(String macAddress) {
        if (deviceList != null) {
            for (Device device : deviceList) {
                if (device.getDeviceMac().equalsIgnoreCase(macAddress)) {
                    return device;
                }
            }
        }
        return null;
    }

    public Device getDeviceByIndex(int index) {
        return deviceList.get(index);
    }

    /**
     * Uses the same case-insensitive match as getDevice but returns the first matching position,
     * or -1 when none matches; callers must check for -1 before passing the result to
     * getDeviceByIndex or set.
     */
    public int getDeviceIndexByMac(String macAddress) {
        int i = 0;
        for(Device device : deviceList) {
            if(device.getDeviceMac().equalsIgnoreCase(macAddress)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public Device set(int index, Device device) {
        return deviceList.set(index, device);
    }

    public int size() {
        return deviceList.size();
    }

}
