/*
 * Body for a reboot call, carrying only the action given at construction.
 */
package com.valsaro.homeisp.model.nokia;

public class RebootRequest {
    private String action;

    public RebootRequest(String action) {
        this.action = action;
    }
}
