package app.feature

/**
 * An implementation of a feature, as chosen by a gate.
 */
open class Feature
