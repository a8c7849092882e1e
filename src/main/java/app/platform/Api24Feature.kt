package app.platform

import app.feature.Feature

/**
 * The implementation of a feature for Android API 24 and later.
 */
class Api24Feature : Feature()
