/*
 * Collapses a list of CellMetrics snapshots into one CellMetrics: five numeric readings are
 * averaged and the five descriptive ones take the last non-null value seen. All work happens in
 * the constructor, which parses each numeric string with getDoubleFromString, sums per reading,
 * divides by the count of non-null snapshots and stores the results as strings; the getters just
 * return those strings.
 */
package com.valsaro.homeisp.model;

import java.text.DecimalFormat;
import java.util.List;

public class CellMetricsAverage implements CellMetrics {

    String cgi, cid, cqi, pband, pbw, rsrp, rsrq, rssi, sinr, tac;



    public CellMetricsAverage(List<CellMetrics> cellMetrics) {
        // Used only for sinr: "#.#" keeps at most one decimal and drops a trailing zero, so 3.75
        // gives "3.8" and 4.0 gives "4"; the separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.#");

        int numCellularMetricsSets = 0;
        Double tmpCqi = 0.0;
        Double tmpRssi = 0.0;
        Double tmpRsrq = 0.0;
        Double tmpRsrp = 0.0;
        Double tmpSinr = 0.0;
        Double sumCqi = 0.0;
        Double sumRssi = 0.0;
        Double sumRsrq = 0.0;
        Double sumRsrp = 0.0;
        Double sumSinr = sumRsrp;
        Double result;

        for (CellMetrics metrics : cellMetrics) {
            if (metrics != null) {
                // Every non-null snapshot counts, so one whose reading is null or unparseable adds
                // 0 to that sum yet still raises the divisor; null snapshots are skipped entirely.
                numCellularMetricsSets++;
                // Reset per snapshot so a reading missing here adds 0 rather than the previous
                // snapshot's value.
                tmpCqi = 0.0;
                tmpRssi = 0.0;
                tmpRsrq = 0.0;
                tmpRsrp = 0.0;
                tmpSinr = 0.0;
                if (metrics.getCqi() != null) {
                    tmpCqi = getDoubleFromString(metrics.getCqi());
                }
                if (metrics.getRssi() != null) {
                    tmpRssi = getDoubleFromString(metrics.getRssi());
                }
                if (metrics.getRsrq() != null) {
                    tmpRsrq = getDoubleFromString(metrics.getRsrq());
                }
                if (metrics.getRsrp() != null) {
                    tmpRsrp = getDoubleFromString(metrics.getRsrp());
                }
                if (metrics.getSinr() != null) {
                    tmpSinr = getDoubleFromString(metrics.getSinr());
                }
                sumCqi = sumCqi + tmpCqi;
                sumRssi = sumRssi + tmpRssi;
                sumRsrq = sumRsrq + tmpRsrq;
                sumRsrp = sumRsrp + tmpRsrp;
                sumSinr = sumSinr + tmpSinr;

                //just grab the last valid non-null values for band, bandwidth, cell, tac, and cgi
                this.pband = (metrics.getPband() == null) ? this.pband : metrics.getPband();
                this.pbw = (metrics.getPbw() == null) ? this.pbw : metrics.getPbw();
                this.cid = (metrics.getCid() == null) ? this.cid : metrics.getCid();
                this.cgi = (metrics.getCgi() == null) ? this.cgi : metrics.getCgi();
                this.tac = (metrics.getTac() == null) ? this.tac : metrics.getTac();
            }
        }

        // prevent divide by zero
        if (numCellularMetricsSets <= 0) {
            numCellularMetricsSets = 1;
        }

        result = (sumCqi / numCellularMetricsSets);
        // Halves round up: cqi values "10" and "11" average 10.5 and store "11", while rssi values
        // "-70" and "-71" average -70.5 and store "-70".
        this.cqi = String.valueOf((int) Math.round(result));

        result = (sumRssi / numCellularMetricsSets);
        this.rssi = String.valueOf((int) Math.round(result));

        result = (sumRsrq / numCellularMetricsSets);
        this.rsrq = String.valueOf((int) Math.round(result));

        result = (sumRsrp / numCellularMetricsSets);
        this.rsrp = String.valueOf((int) Math.round(result));

        result = (sumSinr / numCellularMetricsSets);
        this.sinr = df.format(result);
    }

    /**
     * Returns 0.0 for null, empty or non-numeric input, so a bad reading never throws but counts
     * as zero.
     */
    private Double getDoubleFromString(String string) {
        Double val = 0.0;
        if (string != null && !string.isEmpty()) {
            try {
                val = Double.valueOf(string);

            } catch (NumberFormatException e) {
            }
        }
        return val;
    }

    @Override
    public String getCgi() {
        return this.cgi;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public String getCqi() {
        return this.cqi;
    }

    @Override
    public String getPband() {
        return this.pband;
    }

    @Override
    public String getPbw() {
        return this.pbw;
    }

    @Override
    public String getRsrp() {
        return this.rsrp;
    }

    @Override
    public String getRsrq() {
        return this.rsrq;
    }

    @Override
    public String getRssi() {
        return this.rssi;
    }

    @Override
    public String getSinr() {
        return this.sinr;
    }

    @Override
    public String getTac() {
        return this.tac;
    }
}
