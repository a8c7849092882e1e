/*
 * Groups five identity readings, firmware, imei, imsi, iccid and msisdn, each kept as an InfoItem.
 * The constructor sets all five at once, and each setter replaces one slot. Nothing checks for
 * null, so any slot can hold null.
 */
package com.valsaro.homeisq.model;

public class DeviceIdentity {

    private InfoItem firmware;
    private InfoItem imei;
    private InfoItem imsi;
    private InfoItem iccid;
    private InfoItem msisdn;

    /**
     * All five parameters share the InfoItem type, so swapped arguments still compile; the order
     * must match firmware, imei, imsi, iccid, msisdn.
     */
    public DeviceIdentity(InfoItem firmware, InfoItem imei, InfoItem imsi, InfoItem iccid, InfoItem msisdn) {
        this.firmware = firmware;
        this.imei = imei;
        this.imsi = imsi;
        this.iccid = iccid;
        this.msisdn = msisdn;
    }

    public InfoItem getFirmware() {
        return firmware;
    }

    public InfoItem getIccid() {
        return iccid;
    }

    public InfoItem getImei() {
        return imei;
    }

    public InfoItem getImsi() {
        return imsi;
    }

    public InfoItem getMsisdn() {
        return msisdn;
    }

    public void setFirmware(InfoItem firmware) {
        this.firmware = firmware;
    }

    public void setIccid(InfoItem iccid) {
        this.iccid = iccid;
    }

    public void setImei(InfoItem imei) {
        this.imei = imei;
    }

    public void setImsi(InfoItem imsi) {
        this.imsi = imsi;
    }

    public void setMsisdn(InfoItem msisdn) {
        this.msisdn = msisdn;
    }
}
