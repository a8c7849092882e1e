/*
 * Holds the readings for one radio sector: station and cell ids, signal quality values, bands and
 * bar count. Equality, hashing and text treat the bands array by content.
 */
package app.gateway2

data class Sector(
    val gNBID: Int? = null,
    val eNBID: Int? = null,
    val cid: Int,
    val sinr: Int,
    val rsrp: Int,
    val rsrq: Int,
    val rssi: Int,
    val bands: Array<RadioBand>,
    val bars: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Sector

        if (gNBID != other.gNBID) return false
        if (eNBID != other.eNBID) return false
        if (cid != other.cid) return false
        if (sinr != other.sinr) return false
        if (rsrp != other.rsrp) return false
        if (rsrq != other.rsrq) return false
        if (rssi != other.rssi) return false
        // Arrays need contentEquals, because plain != would compare references and make equal
        // sectors differ.
        if (!bands.contentEquals(other.bands)) return false
        if (bars != other.bars) return false

        return true
    }

    override fun hashCode(): Int {
        // Null station ids hash as 0, so a null and a zero id give the same hash; each field then
        // folds in as the result times 31 plus its hash.
        var result = gNBID ?: 0
        result = 31 * result + (eNBID ?: 0)
        result = 31 * result + cid
        result = 31 * result + sinr
        result = 31 * result + rsrp
        result = 31 * result + rsrq
        result = 31 * result + rssi
        result = 31 * result + bands.contentHashCode()
        result = 31 * result + bars
        return result
    }

    override fun toString(): String {
        return "Sector(gNBID=$gNBID, eNBID=$eNBID, cid=$cid, sinr=$sinr, rsrp=$rsrp, rsrq=$rsrq, rssi=$rssi, bands=${bands.contentToString()}, bars=$bars)"
    }
}
