package app.base

import app.feature.Feature

/**
 * Chooses the implementation of a feature for the platform the app runs on; subclasses pick a
 * newer one where the platform has it.
 */
open class BaseGate {
    open fun defaultFeature(): Feature {
        return Feature()
    }
}
