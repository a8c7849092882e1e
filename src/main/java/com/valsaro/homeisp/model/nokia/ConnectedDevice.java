/*
 * Device record built once from parsed values and read through the Device interface. Connection
 * type, name, access point, MAC and IP are final. Only the connection flag has a setter, and the
 * parental-control field is package-visible and not final.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.ConnectionType;
import com.valsaro.homeisp.model.Device;
import com.valsaro.homeisp.model.DeviceParentalControl;

public class ConnectedDevice implements Device {

    private final ConnectionType connectionType;
    private final String accessPoint;
    private final String ip;
    private final String mac;
    private final String name;
    /**
     * Package-private, so other classes in this package can replace it directly.
     */
    DeviceParentalControl parentalControlInformation;
    private Boolean isConnected;
    private Integer wifiSignalStrength;

    /**
     * The arguments include four Strings in the order name, accessPoint, mac, ip. Swapping two of
     * them still compiles but stores each under the wrong getter.
     */
    public ConnectedDevice(ConnectionType connectionType, String name, String accessPoint, String mac, String ip, Boolean isConnected, DeviceParentalControl parentalControlInformation, Integer wifiSignalStrength) {
        this.connectionType = connectionType;
        this.name = name;
        this.accessPoint = accessPoint;
        this.mac = mac;
        this.ip = ip;
        this.isConnected = isConnected;
        this.parentalControlInformation = parentalControlInformation;
        this.wifiSignalStrength = wifiSignalStrength;
    }

    public String getAccessPoint() {
        return accessPoint;
    }

    @Override
    public ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public String getDeviceIp() {
        return ip;
    }

    @Override
    public String getDeviceMac() {
        return mac;
    }

    @Override
    public String getDeviceName() {
        return name;
    }

    @Override
    public DeviceParentalControl getParentalControlInformation() {
        return parentalControlInformation;
    }

    @Override
    public Integer getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    @Override
    public Boolean isConnected() {
        // Returns the boxed value, so a null passed to the constructor or to setConnected comes
        // back as null.
        return isConnected;
    }

    @Override
    public void setConnected(Boolean connected) {
        this.isConnected = connected;
    }
}
