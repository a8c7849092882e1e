package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

/**
 * This is a model object that represents the SIM status JSON response
 */
public class SimStatusResponse {

    /**
     * An array with one SimStatus per entry. It is null when "sim_stat" is absent.
     */
    @SerializedName("sim_stat")
    private SimStatus statuses[];

    public SimStatus[] getStatuses() {
        return statuses;
    }

    /**
     * This is a model object that represents the JSON node: sim_stat
     */
    public class SimStatus {

        @SerializedName("ICCID")
        private String iccid;

        @SerializedName("IMEI")
        private String imei;

        @SerializedName("IMSI")
        private String imsi;

        @SerializedName("MSISDN")
        private String msisdn;

        public String getIccid() {
            return iccid;
        }

        public String getImei() {
            return imei;
        }

        public String getImsi() {
            return imsi;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }
}
