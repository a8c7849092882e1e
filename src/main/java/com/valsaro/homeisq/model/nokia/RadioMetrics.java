/*
 * Immutable holder of one set of radio signal values. All values are strings, set once in the
 * constructor and returned unchanged through the SignalMetrics getters, with no conversion or
 * validation.
 */
package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.SignalMetrics;

public class RadioMetrics implements SignalMetrics {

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
     *  Construct RadioMetrics object with provided radio signal metrics
     */
    public RadioMetrics(String cqi, String rssi, String rsrq, String rsrp,  String sinr, String pBand, String pbw, String cid, String cgi, String tac){
        // All ten parameters are strings, so arguments passed out of order still compile. The
        // order is cqi, rssi, rsrq, rsrp, sinr, pBand, pbw, cid, cgi, tac.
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
    public String getCgi() { return cgi; }

    @Override
    public String getCid() { return cid; }

    @Override
    public String getCqi() { return cqi; }

    @Override
    public String getPband() { return pBand; }

    @Override
    public String getPbw() { return pbw; }

    @Override
    public String getRsrp() { return rsrp; }

    @Override
    public String getRsrq() { return rsrq; }

    @Override
    public String getRssi() { return rssi; }

    @Override
    public String getSinr() { return sinr; }

    @Override
    public String getTac() { return tac; }

}
