/*
 * Read-only view of one set of cell readings, each exposed as a String that may be null, as
 * CellMetricsAverage checks.
 */
package com.valsaro.homeisp.model;

/**
 * Interface used for Cellular status.
 */

public interface CellMetrics {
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
