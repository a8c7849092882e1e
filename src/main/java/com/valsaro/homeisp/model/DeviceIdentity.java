/*
 * Mutable bundle of five SettingValue identifiers (firmware, imei, imsi, iccid, msisdn), all
 * supplied together by the constructor and individually replaceable through setters.
 */
package com.valsaro.homeisp.model;

/**
 * Device ID details
 *
 */

public class DeviceIdentity {
    private SettingValue firmware;
    private SettingValue imei;
    private SettingValue imsi;
    private SettingValue iccid;
    private SettingValue msisdn;

    /**
     * Arguments are stored as given, in this order; all five share one type, so swapping two
     * compiles silently and only shows up as wrong values.
     */
    public DeviceIdentity(
            SettingValue firmware,
            SettingValue imei,
            SettingValue imsi,
            SettingValue iccid,
            SettingValue msisdn) {
        this.firmware = firmware;
        this.imei = imei;
        this.imsi = imsi;
        this.iccid = iccid;
        this.msisdn = msisdn;
    }

    public SettingValue getFirmware() {
        return firmware;
    }

    public SettingValue getIccid() {
        return iccid;
    }

    public SettingValue getImei() {
        return imei;
    }

    public SettingValue getImsi() {
        return imsi;
    }

    public SettingValue getMsisdn() {
        return msisdn;
    }

    /**
     * Each setter replaces only its own field; the others keep the references given to the
     * constructor.
     */
    public void setFirmware(SettingValue firmware) {
        this.firmware = firmware;
    }

    public void setIccid(SettingValue iccid) {
        this.iccid = iccid;
    }

    public void setImei(SettingValue imei) {
        this.imei = imei;
    }

    public void setImsi(SettingValue imsi) {
        this.imsi = imsi;
    }

    public void setMsisdn(SettingValue msisdn) {
        this.msisdn = msisdn;
    }
}
