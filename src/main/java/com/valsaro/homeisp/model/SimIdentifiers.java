/*
 * Read-only string access to four identifiers: iccid, imei, imsi and msisdn.
 */
package com.valsaro.homeisp.model;

public interface SimIdentifiers {
    String getIccid();
    String getImei();
    String getImsi();
    String getMsisdn();
}
