/*
 * Immutable CellMetrics value: ten radio readings and cell identifiers stored as Strings and
 * returned unchanged by the interface getters, with no parsing or unit conversion.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.CellMetrics;

public class NokiaSignalInfo implements CellMetrics {

    private final String cqi;
    private final String rssi;
    private final String rsrq;
    private final String rsrp;
    private final String sinr;
    private final String pBand;
    private final String pbw;
    private final String cid;
    private final String cgi;
    private final String tac;

    /**
     * Takes all ten values as Strings in the order cqi, rssi, rsrq, rsrp, sinr, pBand, pbw, cid,
     * cgi, tac. A swapped pair still compiles and is returned under the wrong getter, and null is
     * stored as is.
     */
    public NokiaSignalInfo(String cqi, String rssi, String rsrq, String rsrp, String sinr, String pBand, String pbw, String cid, String cgi, String tac) {
        this.cqi = cqi;
        this.rssi = rssi;
        this.rsrq = rsrq;
        this.rsrp = rsrp;
        this.sinr = sinr;
        this.pBand = pBand;
        this.pbw = pbw;
        this.cid = cid;
        this.cgi = cgi;
        this.tac = tac;
    }

    @Override
    public String getCgi() {
        return cgi;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getCqi() {
        return cqi;
    }

    @Override
    public String getPband() {
        return pBand;
    }

    @Override
    public String getPbw() {
        return pbw;
    }

    @Override
    public String getRsrp() {
        return rsrp;
    }

    @Override
    public String getRsrq() {
        return rsrq;
    }

    @Override
    public String getRssi() {
        return rssi;
    }

    @Override
    public String getSinr() {
        return sinr;
    }

    @Override
    public String getTac() {
        return tac;
    }
}
