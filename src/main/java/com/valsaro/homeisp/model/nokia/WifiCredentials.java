/*
 * Gson model that maps short uppercase JSON keys onto named credential fields through
 * @SerializedName, so the wire keys and the Java names differ throughout. Values are read-only
 * strings returned as received.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class WifiCredentials {
    @SerializedName("23S")
    private String baseMacAddress;
    @SerializedName("BT")
    private String bluetoothHardwareAddress;
    @SerializedName("ID")
    private String defaultSsid;
    @SerializedName("PN")
    private String partNumber;
    @SerializedName("P")
    private String password;
    @SerializedName("KY")
    private String preSharedKey;
    @SerializedName("U")
    private String username;

    public String getBaseMacAddress() {
        return baseMacAddress;
    }

    /**
     * Returns the field mapped from the "BT" key.
     */
    public String getBluetoothServiceName() {
        return bluetoothHardwareAddress;
    }

    public String getDefaultSsid() {
        return defaultSsid;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getPreSharedKey() {
        return preSharedKey;
    }

    public String getUsername() { return username; }

}
