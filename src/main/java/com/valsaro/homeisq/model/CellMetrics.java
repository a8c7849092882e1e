/*
 * Holds a cell's signal readings both as the full InfoItem list passed to the constructor and as
 * separately named InfoItem slots for each measure and identifier. The constructor stores only the
 * list. Every named slot stays null, and validServingIndex stays false, until the matching setter
 * runs, so callers must fill the slots themselves after construction. The list is kept by
 * reference, so later changes the caller makes through that list show up here.
 */
package com.valsaro.homeisq.model;

import java.util.List;

public class CellMetrics {

    /**
     * Defaults to false; only setValidServingIndex changes it.
     */
    private boolean validServingIndex;
    private List<InfoItem> metricsList;
    private InfoItem cqi;
    private InfoItem rssi;
    private InfoItem rsrq;
    private InfoItem rsrp;
    private InfoItem sinr;
    private InfoItem pband;
    private InfoItem pbw;
    private InfoItem cid;
    private InfoItem cgi;
    private InfoItem tac;

    /**
     * Stores the list reference and leaves every named slot unset.
     */
    public CellMetrics(List<InfoItem> metrics) {
        metricsList = metrics;
    }

    public InfoItem getCgi() {
        return cgi;
    }

    public InfoItem getCid() {
        return cid;
    }

    public InfoItem getCqi() {
        return cqi;
    }

    public List<InfoItem> getMetricsList() {
        return metricsList;
    }

    public InfoItem getPband() {
        return pband;
    }

    public InfoItem getPbw() {
        return pbw;
    }

    public InfoItem getRsrp() {
        return rsrp;
    }

    public InfoItem getRsrq() {
        return rsrq;
    }

    public InfoItem getRssi() {
        return rssi;
    }

    public InfoItem getSinr() {
        return sinr;
    }

    public InfoItem getTac() {
        return tac;
    }

    public boolean isValidServingIndex() {
        return validServingIndex;
    }

    public void setCgi(InfoItem cgi) {
        this.cgi = cgi;
    }

    public void setCid(InfoItem cid) {
        this.cid = cid;
    }

    public void setCqi(InfoItem cqi) {
        this.cqi = cqi;
    }

    /**
     * Replaces only the list; the named slots are independent of it and are not refreshed from it.
     */
    public void setMetricsList(List<InfoItem> metricsList) {
        this.metricsList = metricsList;
    }

    public void setPband(InfoItem pband) {
        this.pband = pband;
    }

    public void setPbw(InfoItem pbw) {
        this.pbw = pbw;
    }

    public void setRsrp(InfoItem rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(InfoItem rsrq) {
        this.rsrq = rsrq;
    }

    public void setRssi(InfoItem rssi) {
        this.rssi = rssi;
    }

    public void setSinr(InfoItem sinr) {
        this.sinr = sinr;
    }

    public void setTac(InfoItem tac) {
        this.tac = tac;
    }

    public void setValidServingIndex(boolean validServingIndex) {
        this.validServingIndex = validServingIndex;
    }

}
