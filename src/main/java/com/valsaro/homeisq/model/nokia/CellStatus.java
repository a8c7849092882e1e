/*
 * Gson binding for a cellular status reply made of three arrays: LTE entries, 5G entries and
 * generic connection entries. The LTE and 5G arrays share the CellLteStatus shape, so both radio
 * types expose the same signal fields. An array whose key is missing stays null rather than empty,
 * and the getters return the arrays themselves.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class CellStatus {

    @SerializedName("cell_stat_lte")
    private CellLteStatus[] cellStatusLte;
    /**
     * Uses the LTE entry type, so a 5G entry's keys are read under the same names as an LTE
     * entry's.
     */
    @SerializedName("cell_stat_5G")
    private CellLteStatus[] cellStatus5g;
    @SerializedName("cell_stat_generic")
    private CellGenericStatus[] cellStatusGeneric;

    public CellLteStatus[] getCellStatus5g() {
        return cellStatus5g;
    }

    public CellGenericStatus[] getCellStatusGeneric() {
        return cellStatusGeneric;
    }

    public CellLteStatus[] getCellStatusLte() {
        return cellStatusLte;
    }

    /**
     * Connection-wide counters and state. The byte counters are BigInteger, so totals beyond the
     * range of long can still be read.
     */
    public class CellGenericStatus {
        @SerializedName("CurrentAccessTechnology")
        private String accessTechnology;
        @SerializedName("BytesReceived")
        private BigInteger bytesReceived;
        @SerializedName("BytesSent")
        private BigInteger bytesSent;
        @SerializedName("X_ALU_COM_TAC")
        private String comTac;
        @SerializedName("RoamingStatus")
        private String roamingStatus;
        @SerializedName("Status")
        private String status;

        public String getAccessTechnology() {
            return accessTechnology;
        }

        public BigInteger getBytesReceived() {
            return bytesReceived;
        }

        public BigInteger getBytesSent() {
            return bytesSent;
        }

        public String getComTac() {
            return comTac;
        }

        public String getRoamingStatus() {
            return roamingStatus;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Per-cell radio values. The signal readings (RSRP, its strength index, RSRQ, RSSI, SNR) are
     * boxed Integer, so a missing key yields null rather than 0. CQI and the identifiers stay
     * strings and are returned as received.
     */
    public class CellLteStatus {
        @SerializedName("Band")
        private String band;
        @SerializedName("Bandwidth")
        private String bandwidth;
        @SerializedName("Cellid")
        private String cellId;
        @SerializedName("CQI")
        private String cqi;
        @SerializedName("ECGI")
        private String ecgi;
        @SerializedName("eNBID")
        private String enbid;
        @SerializedName("MCC")
        private String mcc;
        @SerializedName("MNC")
        private String mnc;
        @SerializedName("PLMNName")
        private String plnmName;
        /**
         * Declared as Integer, so Gson will not read a fractional value here the way it would for
         * a floating-point field.
         */
        @SerializedName("RSRPCurrent")
        private Integer rsrp;
        @SerializedName("RSRPStrengthIndexCurrent")
        private Integer rsrpStrengthIndex;
        @SerializedName("RSRQCurrent")
        private Integer rsrq;
        @SerializedName("RSSICurrent")
        private Integer rssi;
        @SerializedName("SNRCurrent")
        private Integer snr;

        public String getBand() {
            return band;
        }

        public String getBandwidth() {
            return bandwidth;
        }

        public String getCellId() {
            return cellId;
        }

        public String getCqi() {
            return cqi;
        }

        public String getEcgi() {
            return ecgi;
        }

        public String getEnbid() {
            return enbid;
        }

        public String getMcc() {
            return mcc;
        }

        public String getMnc() {
            return mnc;
        }

        public String getPlnmName() {
            return plnmName;
        }

        public Integer getRsrp() {
            return rsrp;
        }

        public Integer getRsrpStrengthIndex() {
            return rsrpStrengthIndex;
        }

        public Integer getRsrq() {
            return rsrq;
        }

        public Integer getRssi() {
            return rssi;
        }

        public Integer getSnr() {
            return snr;
        }
    }
}
