/*
 * Immutable SimIdentifiers value holding four SIM and device identifiers as Strings, returned
 * exactly as passed in.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.SimIdentifiers;

public class NokiaSimInfo implements SimIdentifiers {

    private final String imei;
    private final String imsi;
    private final String iccid;
    private final String msisdn;

    /**
     * Argument order is imei, imsi, iccid, msisdn; all four are Strings, so a mix-up compiles.
     */
    public NokiaSimInfo(String imei, String imsi, String iccid, String msisdn) {
        this.imei = imei;
        this.imsi = imsi;
        this.iccid = iccid;
        this.msisdn = msisdn;
    }

    @Override
    public String getIccid() {
        return iccid;
    }

    @Override
    public String getImei() {
        return imei;
    }

    @Override
    public String getImsi() {
        return imsi;
    }

    @Override
    public String getMsisdn() {
        return msisdn;
    }
}
