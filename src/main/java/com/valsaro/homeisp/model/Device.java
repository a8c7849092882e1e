/*
 * Contract for a connected client: name, IP and MAC getters, connection type, parental-control
 * data, Wi-Fi signal strength and a mutable connected flag.
 */
package com.valsaro.homeisp.model;

/**
 * Interface to define methods specific to Device
 *
 */

public interface Device {
    ConnectionType getConnectionType();

    String getDeviceIp();

    String getDeviceMac();

    String getDeviceName();

    DeviceParentalControl getParentalControlInformation();

    Integer getWifiSignalStrength();

    Boolean isConnected();

    void setConnected(Boolean isConnected);
}
