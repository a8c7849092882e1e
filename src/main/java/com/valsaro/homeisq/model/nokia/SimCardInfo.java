package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.SimIdentifiers;

/**
 * Immutable SIM and device identifiers. Values are kept as text exactly as given, with no format
 * or null check, so leading zeros survive.
 */
public class SimCardInfo implements SimIdentifiers {

    private final String imei;
    private final String imsi;
    private final String iccid;
    private final String msisdn;

    /**
     * Construct SimCardInfo object
     * @param imei device IMEI number (unique)
     * @param imsi SIM Card IMSI
     * @param iccid SIM Card ICC ID
     * @param msisdn SIM card MSISDN (phone num)
     */
    public SimCardInfo(String imei, String imsi, String iccid, String msisdn) {
        this.imei = imei;
        this.imsi = imsi;
        this.iccid = iccid;
        this.msisdn = msisdn;
    }

    /**
     * Get ICCID (unique identifier)
     * @return ICCID unique identifier
     */
    @Override
    public String getIccid() {
        return iccid;
    }

    /**
     * Get IMEI (unique identifier)
     * @return IMEI unique identifier
     */
    @Override
    public String getImei() {
        return imei;
    }

    /**
     * Get IMSI number
     * @return IMSI number
     */
    @Override
    public String getImsi() {
        return imsi;
    }

    /**
     * Get MSISDN number
     * @return MSISDN number
     */
    @Override
    public String getMsisdn() {
        return msisdn;
    }
}
