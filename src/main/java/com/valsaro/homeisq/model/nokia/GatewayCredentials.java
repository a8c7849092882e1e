/*
 * Holds gateway login and Wi-Fi credentials that Gson reads from a JSON object with short keys,
 * each mapped to a field by @SerializedName; absent keys leave fields null.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class GatewayCredentials {

    @SerializedName("ID")
    private String defaultSsid;

    @SerializedName("KY")
    private String preSharedKey;

    @SerializedName("U")
    private String username;

    @SerializedName("P")
    private String password;

    @SerializedName("PN")
    private String partNumber;

    @SerializedName("BT")
    private String bluetoothHardwareAddress;

    @SerializedName("23S")
    private String baseMacAddress;

    public String getBaseMacAddress() {
        return baseMacAddress;
    }

    /**
     * Returns the value read from the "BT" key, which is stored in bluetoothHardwareAddress.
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

    public String getUsername() {
        return username;
    }
}
