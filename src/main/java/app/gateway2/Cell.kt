package app.gateway2

import java.util.Objects

/**
 * Information about the cellular network.
 */
data class Cell(
    /** Physical cell ID */
    val pci: String,
    /** E-UTRAN cell global identifier */
    val ecgi: String,
    /** Tracking area code */
    val tac: String,
    /** Mobile country code */
    val mcc: String,
    /** Mobile network code */
    val mnc: String,
    /** PLMN, the MCC followed by the MNC */
    val plmn: String,
    /** E-UTRA absolute radio frequency channel number */
    val earfcn: String,
    /** Bandwidth of the cellular network */
    val bandwidth: String? = null,
    /** Channel quality indicator */
    val cqi: Int? = null,
    /** Indication of cellular connection */
    val status: Boolean,
    /** Supported radio bands */
    val supportedBands: Array<RadioBand>? = null,
    /** Preferred radio bands */
    val preferredRadioBands: Array<RadioBand>? = null,
    /** Sector of the cell */
    val sector: Sector,
) {
    /**
     * Indents every line after the first by four spaces so multi-line nested values stay under
     * their field; a null value prints as "null".
     */
    private fun toIndentedString(o: Any?): String {
        return o.toString().replace("\n", "\n    ")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Arrays are compared by content; data-class equality would compare array references, so
        // equal band lists would never match.
        return other is Cell &&
            pci == other.pci &&
            ecgi == other.ecgi &&
            tac == other.tac &&
            mcc == other.mcc &&
            mnc == other.mnc &&
            plmn == other.plmn &&
            earfcn == other.earfcn &&
            bandwidth == other.bandwidth &&
            cqi == other.cqi &&
            status == other.status &&
            supportedBands.contentEquals(other.supportedBands) &&
            preferredRadioBands.contentEquals(other.preferredRadioBands) &&
            sector == other.sector
    }

    /**
     * Array content hashes keep this consistent with equals; a null array hashes to 0.
     */
    override fun hashCode(): Int {
        return Objects.hash(pci, ecgi, tac, mcc, mnc, plmn, earfcn, bandwidth, cqi, status, supportedBands.contentHashCode(), preferredRadioBands.contentHashCode(), sector)
    }

    override fun toString(): String {
        return "class Cell {\n" +
            "    pci: ${toIndentedString(pci)}\n" +
            "    ecgi: ${toIndentedString(ecgi)}\n" +
            "    tac: ${toIndentedString(tac)}\n" +
            "    mcc: ${toIndentedString(mcc)}\n" +
            "    mnc: ${toIndentedString(mnc)}\n" +
            "    plmn: ${toIndentedString(plmn)}\n" +
            "    earfcn: ${toIndentedString(earfcn)}\n" +
            "    bandwidth: ${toIndentedString(bandwidth)}\n" +
            "    cqi: ${toIndentedString(cqi)}\n" +
            "    status: ${toIndentedString(status)}\n" +
            "    supportedBands: ${toIndentedString(supportedBands.contentToString())}\n" +
            "    preferredRadioBands: ${toIndentedString(preferredRadioBands.contentToString())}\n" +
            "    sector: ${toIndentedString(sector)}\n" +
            "}"
    }
}
