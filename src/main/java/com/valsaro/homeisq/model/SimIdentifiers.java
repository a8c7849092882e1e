package com.valsaro.homeisq.model;

/**
 * Read-only view of four identifiers: iccid, imei, imsi and msisdn.
 */
public interface SimIdentifiers {

    String getIccid();

    String getImei();

    String getImsi();

    String getMsisdn();

}
