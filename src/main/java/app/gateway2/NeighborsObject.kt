package app.gateway2

/**
 * One entry of the telemetry's neighbors list (a neighbouring cell); none of its fields are read.
 */
class NeighborsObject
