package com.valsaro.homeisp.model;

/**
 * Interface for Black and White list setting properties.
 *
 */

public interface ListModSettings{
    /**
     * Values are strings, not booleans, so callers compare or parse the text.
     */
    String getEnable();

    String getListMod();

    void setEnable(String enable);

    void setListMod(String listModVal);
}
