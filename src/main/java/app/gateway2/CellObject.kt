/*
 * Groups optional cell readings; Gson fills _5g and _4g from the JSON keys 5g and 4g.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName

data class CellObject(
    @field:SerializedName("5g") val _5g: Cell? = null,
    @field:SerializedName("4g") val _4g: Cell? = null,
    val generic: CellGeneric? = null,
    val gps: GpsLocation? = null
)
