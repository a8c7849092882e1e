/*
 * Averages a list of signal readings into one SignalMetrics value. The constructor sums the five
 * numeric measures across all non-null entries, parsing each string with getDoubleFromString so
 * that null, empty or unparsable text counts as zero, and stores the rounded averages as strings.
 * The five identifier fields take the last non-null value seen in list order. All the work happens
 * at construction, and the getters return the stored strings.
 */
package com.valsaro.homeisq.model;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class AggregatedSignal implements SignalMetrics {

    String cqi;
    String rssi;
    String rsrq;
    String rsrp;
    String sinr;
    String pband;
    String pbw;
    String cid;
    String cgi;
    String tac;

    public AggregatedSignal(List<SignalMetrics> signals) {

        int numSignals = 0;
        Double cqiSum = 0d, rssiSum = 0d, rsrqSum = 0d, rsrpSum = 0d, sinrSum = 0d;
        Double cqi = 0d, rssi = 0d, rsrq = 0d, rsrp = 0d, sinr = 0d;
        DecimalFormat df = new DecimalFormat("#.#");

        for (SignalMetrics signalMetric : signals) {
            if (signalMetric != null) {
                numSignals++;
                // Reset for each entry so that a null measure on this entry adds zero instead of
                // the previous entry's value.
                cqi = 0d; rssi = 0d; rsrq = 0d; rsrp = 0d; sinr = 0d;

                if (signalMetric.getCqi() != null) {
                    cqi = getDoubleFromString(signalMetric.getCqi());
                }
                if (signalMetric.getRssi() != null) {
                    rssi = getDoubleFromString(signalMetric.getRssi());
                }
                if (signalMetric.getRsrq() != null) {
                    rsrq = getDoubleFromString(signalMetric.getRsrq());
                }
                if (signalMetric.getRsrp() != null) {
                    rsrp = getDoubleFromString(signalMetric.getRsrp());
                }
                if (signalMetric.getSinr() != null) {
                    sinr = getDoubleFromString(signalMetric.getSinr());
                }

                cqiSum += cqi;
                rssiSum += rssi;
                rsrqSum += rsrq;
                rsrpSum += rsrp;
                sinrSum += sinr;

                // An entry overwrites an identifier only when it carries a value, so a later entry
                // with a null band keeps the band from an earlier entry.
                pband = (signalMetric.getPband() == null ? pband : signalMetric.getPband());
                pbw = (signalMetric.getPbw() == null ? pbw : signalMetric.getPbw());
                cid = (signalMetric.getCid() == null ? cid : signalMetric.getCid());
                cgi = (signalMetric.getCgi() == null ? cgi : signalMetric.getCgi());
                tac = (signalMetric.getTac() == null ? tac : signalMetric.getTac());
            }
        }

        // With no non-null entries every sum is zero; a divisor of 1 avoids dividing zero by zero,
        // so every average comes out as zero.
        if(numSignals <= 0) {
            numSignals = 1;
        }

        // Example: rsrp values -95, -100 and -102 sum to -297 and average -99.0, stored as "-99";
        // Math.round rounds halves upward, so -99.5 would become -99.
        this.cqi = String.valueOf((int) Math.round(cqiSum / numSignals));
        this.rssi = String.valueOf((int) Math.round(rssiSum / numSignals));
        this.rsrq = String.valueOf((int) Math.round(rsrqSum / numSignals));
        this.rsrp = String.valueOf((int) Math.round(rsrpSum / numSignals));
        // SINR keeps at most one decimal: the pattern "#.#" formats 12.25 as "12.2", because
        // DecimalFormat rounds half-even by default, and 13.0 as "13".
        this.sinr = df.format(sinrSum / numSignals);
    }

    /**
     * Returns 0.0 for null, empty or non-numeric text instead of throwing, so a bad reading pulls
     * the average toward zero rather than stopping the constructor.
     */
    private Double getDoubleFromString(String stringValue) {
        Double doubleValue = 0d;
        if(stringValue != null && !stringValue.isEmpty()) {
            try {
                doubleValue = Double.valueOf(stringValue);
            }
            catch (NumberFormatException e) {
            }
        }
        return doubleValue;
    }

    public String getCgi() {
        return cgi;
    }

    public String getCid() {
        return cid;
    }

    public String getCqi() {
        return cqi;
    }

    public String getPband() {
        return pband;
    }

    public String getPbw() {
        return pbw;
    }

    public String getRsrp() {
        return rsrp;
    }

    public String getRsrq() {
        return rsrq;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSinr() {
        return sinr;
    }

    public String getTac() {
        return tac;
    }

}
