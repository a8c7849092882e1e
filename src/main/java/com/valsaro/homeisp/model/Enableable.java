package com.valsaro.homeisp.model;

/**
 * Interface for basic enablement
 *
 */

public interface Enableable{
    /**
     * Enable state is a String, not a boolean, so callers compare its text.
     */
    String getEnable();

    void setEnable(String enableVal);
}
