/*
 * Gson model of the SIM status reply: a "sim_stat" array whose entries each carry ICCID, IMEI,
 * IMSI and MSISDN. All four identifiers stay strings, so their digits are kept exactly as sent
 * without numeric parsing, and any absent key reads as null.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class SimStatusResponse {

    @SerializedName("sim_stat")
    private SimStatus[] statuses;

    public SimStatus[] getStatuses() {
        return statuses;
    }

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
