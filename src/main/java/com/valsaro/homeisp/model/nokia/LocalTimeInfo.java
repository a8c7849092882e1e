/*
 * Gson model of the gateway's local time report, mapping capitalized keys such as
 * "CurrentLocalTime" to fields; values are kept as sent, read only through getters, and null when
 * a key is absent.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class LocalTimeInfo {
    @SerializedName("CellularDaylightSavingAdjustment")
    private Integer daylightSavingAdjustment;

    @SerializedName("CurrentLocalTime")
    private String currentLocalTime;

    @SerializedName("LocalTimeZone")
    private String localTimeZone;

    public String getCurrentLocalTime() {
        return currentLocalTime;
    }

    public Integer getDaylightSavingAdjustment() {
        return daylightSavingAdjustment;
    }

    public String getLocalTimeZone() {
        return localTimeZone;
    }
}
