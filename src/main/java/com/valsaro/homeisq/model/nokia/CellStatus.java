package com.valsaro.homeisq.model.nokia;

import h8.c_2;

import java.math.BigInteger;

/**
 * Cell status lists. Each array may be null, and the getters return the arrays themselves, so
 * changing an element changes this object.
 */
public class CellStatus {

    @c_2("cell_stat_lte")
    private CellLteStatus[] cellStatusLte;
    /**
     * 5G entries reuse the LTE record type, so both lists carry the same fields.
     */
    @c_2("cell_stat_5G")
    private CellLteStatus[] cellStatus5g;
    @c_2("cell_stat_generic")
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

    public class CellGenericStatus {
        @c_2("CurrentAccessTechnology")
        private String accessTechnology;
        /**
         * BigInteger, so byte totals are not limited to the range of long.
         */
        @c_2("BytesReceived")
        private BigInteger bytesReceived;
        @c_2("BytesSent")
        private BigInteger bytesSent;
        @c_2("X_ALU_COM_TAC")
        private String comTac;
        @c_2("RoamingStatus")
        private String roamingStatus;
        @c_2("Status")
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
     * One cell record. Identifiers such as band, cell id, MCC and MNC are text, so leading zeros
     * are kept.
     */
    public class CellLteStatus {
        @c_2("Band")
        private String band;
        @c_2("Bandwidth")
        private String bandwidth;
        @c_2("Cellid")
        private String cellId;
        /**
         * Kept as text. The signal readings below are Integer values that stay null when never
         * set.
         */
        @c_2("CQI")
        private String cqi;
        @c_2("ECGI")
        private String ecgi;
        @c_2("eNBID")
        private String enbid;
        @c_2("MCC")
        private String mcc;
        @c_2("MNC")
        private String mnc;
        @c_2("PLMNName")
        private String plnmName;
        @c_2("RSRPCurrent")
        private Integer rsrp;
        @c_2("RSRPStrengthIndexCurrent")
        private Integer rsrpStrengthIndex;
        @c_2("RSRQCurrent")
        private Integer rsrq;
        @c_2("RSSICurrent")
        private Integer rssi;
        @c_2("SNRCurrent")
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
