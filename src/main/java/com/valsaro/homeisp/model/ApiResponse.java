/*
 * Generic holder for a parsed API reply: a list of XmlEntity items and a status string that
 * isNetworkResponseError turns into an error flag.
 */
package com.valsaro.homeisp.model;

import java.util.List;

/**
 * Generic class to represent a response to an API call
 *
 */

public class ApiResponse<T extends XmlEntity> {
    List<T> items;
    String status;

    public List<T> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public boolean isNetworkResponseError() {
        // Only "ok" in any letter case passes, so "OK" is not an error while null, "error" or
        // anything else is.
        if (getStatus() == null || !getStatus().equalsIgnoreCase("ok")) {
            return true;
        }
        return false;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
