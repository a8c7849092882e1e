package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

/**
 * This is a model object that represents the JSON result of a gateway reboot request
 */
public class RebootStatus {

    /**
     * Both fields are ints, so Gson throws if either value is not numeric.
     */
    @SerializedName("result")
    public int result;

    @SerializedName("reason")
    public int reason;

    @Override
    public String toString() {

        return "NokiaRebootGatewayStatus{" +
                "result=" + result +
                ", reason=" + reason +
                '}';
    }
}
