/*
 * Data holder for a cell-status reply: three arrays of per-cell records under the keys named in
 * each FieldAlias, with getters that return the arrays as stored. The 5G and LTE lists share the
 * LteCellStatus shape. The generic list uses GenericCellStatus for access technology, traffic and
 * roaming state. Both record types are inner (non-static) classes, so every instance belongs to an
 * enclosing CellStatusResponse.
 */
package com.valsaro.homeisp.model.nokia;

import java.math.BigInteger;

import json.FieldAlias;

public class CellStatusResponse {

    /**
     * Same record type as cellStatusLte. The arrays stay null unless filled, and the getters
     * return them without copying.
     */
    @FieldAlias("cell_stat_5G")
    private LteCellStatus[]    cellStatus5g;
    @FieldAlias("cell_stat_generic")
    private GenericCellStatus[] cellStatusGeneric;
    @FieldAlias("cell_stat_lte")
    private LteCellStatus[]    cellStatusLte;

    public LteCellStatus[] getCellStatus5g() {
        return cellStatus5g;
    }

    public GenericCellStatus[] getCellStatusGeneric() {
        return cellStatusGeneric;
    }

    public LteCellStatus[] getCellStatusLte() {
        return cellStatusLte;
    }

    public class GenericCellStatus {

        @FieldAlias("CurrentAccessTechnology")
        private String     accessTechnology;
        /**
         * Byte counters are BigInteger, so values beyond the range of long still fit.
         */
        @FieldAlias("BytesReceived")
        private BigInteger bytesReceived;
        @FieldAlias("BytesSent")
        private BigInteger bytesSent;
        @FieldAlias("X_ALU_COM_TAC")
        private String     comTac;
        @FieldAlias("RoamingStatus")
        private String     roamingStatus;
        @FieldAlias("Status")
        private String     status;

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
     * Per-cell radio record used for both the 5G and LTE lists. Identifiers such as Band, Cellid
     * and CQI are kept as text. The signal readings are Integer, so an absent reading stays null
     * rather than 0.
     */
    public class LteCellStatus {

        @FieldAlias("Band")
        private String  band;
        @FieldAlias("Bandwidth")
        private String  bandwidth;
        @FieldAlias("Cellid")
        private String  cellId;
        @FieldAlias("CQI")
        private String  cqi;
        @FieldAlias("ECGI")
        private String  ecgi;
        @FieldAlias("eNBID")
        private String  enbid;
        @FieldAlias("MCC")
        private String  mcc;
        @FieldAlias("MNC")
        private String  mnc;
        @FieldAlias("PLMNName")
        private String  plnmName;
        /**
         * The signal getters return the boxed value, so unboxing a missing reading into an int
         * throws NullPointerException.
         */
        @FieldAlias("RSRPCurrent")
        private Integer rsrp;
        @FieldAlias("RSRPStrengthIndexCurrent")
        private Integer rsrpStrengthIndex;
        @FieldAlias("RSRQCurrent")
        private Integer rsrq;
        @FieldAlias("RSSICurrent")
        private Integer rssi;
        @FieldAlias("SNRCurrent")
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
