/*
 * Bundles cell, neighbor, SIM, client and ACS sections, each optional.
 */
package app.gateway2

data class NetworkTelemetry(
    val cell: CellObject? = null,
    val neighbors: NeighborList? = null,
    val sim: SIM? = null,
    val clients: ClientObject? = null,
    val acs: AcsConfig? = null
)
