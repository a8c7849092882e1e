/*
 * Generic reply holding a status string and a list of parsed items, all of one XmlObjectParser
 * type.
 */
package com.valsaro.homeisq.model;

import java.util.List;

public class ListResponse<T extends XmlObjectParser> {

    String status;
    List<T> items;

    public List<T> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only a status of "ok", in any letter case, counts as success; a null status or any other
     * text is reported as an error.
     */
    public boolean isNetworkResponseError() {
        if (getStatus() != null && getStatus().equalsIgnoreCase("ok")) {
            return false;
        }
        return true;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
