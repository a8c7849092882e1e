package com.valsaro.homeisq.model;

/**
 * Contract for a setting whose enable value is read and written as a string.
 */
public interface EnableSetting {

    String getEnable();

    void setEnable(String enable);

}
