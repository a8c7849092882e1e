package com.valsaro.homeisq.model;

/**
 * Describes a client on the network: how it connects, its IP, MAC and name, its parental control
 * data, its Wi-Fi signal strength and a writable connected flag.
 */
public interface Device {

    ConnectionType getConnectionType();

    String getDeviceIp();

    String getDeviceMac();

    String getDeviceName();

    ParentalControlInfo getParentalControlInformation();

    Integer getWifiSignalStrength();

    Boolean isConnected();

    void setConnected(Boolean connected);

}
