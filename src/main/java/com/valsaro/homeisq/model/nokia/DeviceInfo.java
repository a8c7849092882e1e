package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.ConnectionType;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ParentalControlInfo;

/**
 * A device seen by the gateway. Connection type, name, access point, MAC and IP are fixed at
 * construction; only the connected flag changes afterwards, through setConnected.
 */
public class DeviceInfo implements Device {

    private final ConnectionType connectionType;
    private final String name;
    private final String accessPoint;
    private final String mac;
    private final String ip;
    private Boolean isConnected;
    /**
     * May be null if the constructor received null, so callers must check before unboxing.
     */
    private Integer wifiSignalStrength;
    /**
     * Package-private and not final, so any code in this package can replace it directly.
     */
    ParentalControlInfo parentalControlInformation;

    /**
     * Construct device info object based on core device metrics
     * @param connectionType type of connection to gateway
     * @param name device name
     * @param accessPoint access point to which device is connected
     * @param mac device mac address
     * @param ip device ip address
     */
    public DeviceInfo(ConnectionType connectionType, String name, String accessPoint, String mac, String ip, Boolean isConnected, ParentalControlInfo parentalControlInformation, Integer wifiSignalStrength) {
        // Values are stored as given, with no null checks; the parental control object is held by
        // reference.
        this.connectionType = connectionType;
        this.name = name;
        this.accessPoint = accessPoint;
        this.mac = mac;
        this.ip = ip;
        this.isConnected = isConnected;
        this.parentalControlInformation = parentalControlInformation;
        this.wifiSignalStrength = wifiSignalStrength;
    }

    /**
     * Get access point
     * @return access point
     */
    public String getAccessPoint() {
        // Not part of the Device interface, so it is reachable only through this type.
        return accessPoint;
    }

    /**
     * Get connection type used by the device to connect to the network
     * @return connection type
     */
    @Override
    public ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Get ip address
     * @return ip
     */
    @Override
    public String getDeviceIp() {
        return ip;
    }

    /**
     * Get device mac address
     * @return mac
     */
    @Override
    public String getDeviceMac() {
        return mac;
    }

    /**
     * Get device name
     * @return friendly name
     */
    @Override
    public String getDeviceName() {
        return name;
    }

    /**
     * Gets current Parental Control Information for a specific device
     * @return ParentalControlInformation associated to the device
     */
    @Override
    public ParentalControlInfo getParentalControlInformation(){ return parentalControlInformation; }

    /**
     * Gets Wifi signal associated to a specific device
     * @return Device signal strength
     */
    @Override
    public Integer getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    /**
     * Get isConnected parameter related to the connected device
     * @return True if the device is connected to the gateway. False otherwise.
     */
    @Override
    public Boolean isConnected() {
        return isConnected;
    }

    /**
     * This method is invoked to set the state of a device related to the gateway it is connected to.
     * @param isConnected Flag indicating if the device is connected to the gateway.
     */
    @Override
    public void setConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }
}
