package app.gateway2

import h8.c_2

/**
 * _5g and _4g carry an underscore because Kotlin names cannot begin with a digit; every part
 * defaults to null.
 */
data class CellObject(
    @field:c_2("5g") val _5g: Cell? = null,
    @field:c_2("4g") val _4g: Cell? = null,
    val generic: CellGeneric? = null,
    val gps: GpsLocation? = null
)
