package app.gateway2

import com.google.gson.annotations.SerializedName

/**
 * Sector info
 */
data class CellBasic(
    /** Use this to get 5G sector info */
    @SerializedName("5g")
    val _5g: Sector? = null,
    /** Use this to get 4G sector info */
    @SerializedName("4g")
    val _4g: Sector? = null,
    /** Use this to get the generic cell info */
    val generic: CellGeneric? = null,
)
