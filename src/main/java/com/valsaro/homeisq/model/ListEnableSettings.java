package com.valsaro.homeisq.model;

/**
 * Contract for a setting with a string enable value and a string list mode, both readable and
 * writable.
 */
public interface ListEnableSettings {

    String getEnable();

    String getListMod();

    void setEnable(String enable);

    void setListMod(String listMod);

}
