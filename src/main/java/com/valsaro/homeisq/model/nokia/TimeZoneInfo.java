package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

/**
 * This is a model object that represents the gateway's current time JSON response.
 *
 * Holds the daylight saving adjustment, the local time zone and the "currentLocalTime".
 */
public class TimeZoneInfo {

    /**
     * Integer rather than int, so a missing value stays null instead of reading as zero.
     */
    @SerializedName("CellularDaylightSavingAdjustment")
    private Integer daylightSavingAdjustment;

    /**
     * Kept as the raw string, and no format is parsed here.
     */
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
