/*
 * Gson model of a reboot reply holding two integer codes; toString prints them, for example
 * NokiaRebootGatewayStatus{result=0, reason=1}.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class RebootGatewayStatus {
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
