package com.valsaro.homeisq.model;

/**
 * Cell signal readings and identifiers as strings; AggregatedSignal averages a list of these into
 * one value.
 */
public interface SignalMetrics {

    String getCgi();

    String getCid();

    String getCqi();

    String getPband();

    String getPbw();

    String getRsrp();

    String getRsrq();

    String getRssi();

    String getSinr();

    String getTac();

}
