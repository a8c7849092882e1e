package com.valsaro.homeisq.model;

/**
 * One titled value of a gateway information list, such as "IMEI" and its number.
 */
public class InfoItem {
    private String title;
    private final String value;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
