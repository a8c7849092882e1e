/*
 * Gson binding for a bare result and reason pair, both Integer and null when absent.
 */
package com.valsaro.homeisq.model.nokia;

public class ResultResponse {

    private Integer result;
    private Integer reason;


    public Integer getReason() {
        return reason;
    }

    public Integer getResult() {
        return result;
    }
}
