/*
 * Mutable container for cellular readings: the constructor keeps a list of SettingValue metrics,
 * and each named reading plus the serving-index flag is supplied later through its own setter.
 * Nothing here derives the named fields from the list, so they stay independent of it, read null
 * until set, and the flag reads false until set.
 */
package com.valsaro.homeisp.model;

import java.util.List;

/**
 * Class to represent the current status of the cellular network including tower data
 *
 */

public class CellInfo {
    private SettingValue cgi;
    private SettingValue cid;
    /**
     * Stored as passed, so later changes the caller makes to this list show through
     * getMetricsList.
     */
    private List<SettingValue> metricsList;
    private SettingValue cqi;
    private SettingValue pband;
    private SettingValue pbw;
    private SettingValue rsrp;
    private SettingValue rsrq;
    private SettingValue rssi;
    private SettingValue sinr;
    private SettingValue tac;
    /**
     * Defaults to false, so a CellInfo built without calling setValidServingIndex reports no valid
     * serving index.
     */
    private boolean validServingIndex;

    /**
     * Only the list is set here; passing null makes getMetricsList return null.
     */
    public CellInfo(List<SettingValue> metricsList) {
        this.metricsList = metricsList;
    }

    public SettingValue getCgi() {
        return cgi;
    }

    public SettingValue getCid() {
        return cid;
    }

    public SettingValue getCqi() {
        return cqi;
    }

    public List<SettingValue> getMetricsList() {
        return metricsList;
    }

    public SettingValue getPband() {
        return pband;
    }

    public SettingValue getPbw() {
        return pbw;
    }

    public SettingValue getRsrp() {
        return rsrp;
    }

    public SettingValue getRsrq() {
        return rsrq;
    }

    public SettingValue getRssi() {
        return rssi;
    }

    public SettingValue getSinr() {
        return sinr;
    }

    public SettingValue getTac() {
        return tac;
    }

    public boolean isValidServingIndex() {
        return validServingIndex;
    }

    public void setCgi(SettingValue cgi) {
        this.cgi = cgi;
    }

    public void setCid(SettingValue cid) {
        this.cid = cid;
    }

    public void setCqi(SettingValue cqi) {
        this.cqi = cqi;
    }

    /**
     * Replaces the list reference only; the named readings keep their values.
     */
    public void setMetricsList(List<SettingValue> metricsList) {
        this.metricsList = metricsList;
    }

    public void setPband(SettingValue pband) {
        this.pband = pband;
    }

    public void setPbw(SettingValue pbw) {
        this.pbw = pbw;
    }

    public void setRsrp(SettingValue rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(SettingValue rsrq) {
        this.rsrq = rsrq;
    }

    public void setRssi(SettingValue rssi) {
        this.rssi = rssi;
    }

    public void setSinr(SettingValue sinr) {
        this.sinr = sinr;
    }

    public void setTac(SettingValue tac) {
        this.tac = tac;
    }

    public void setValidServingIndex(boolean validServingIndex) {
        this.validServingIndex = validServingIndex;
    }
}
