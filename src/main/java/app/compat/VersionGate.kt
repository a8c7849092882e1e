/*
 * Chooses the default feature by platform level: an Api24Feature when the SDK level is 24 or
 * higher, otherwise the base gate's choice.
 */
package app.compat

import app.base.BaseGate
import app.feature.Feature
import app.platform.Api24Feature

open class VersionGate : BaseGate() {
    override fun defaultFeature(): Feature {
        return if (isAtLeast(24)) {
            Api24Feature()
        } else {
            super.defaultFeature()
        }
    }
    private fun isAtLeast(requiredVersion: Int): Boolean {
        val deviceVersion = SdkVersion.sdkInt
        // A null level counts as new enough, so runs where no level was read also get
        // Api24Feature.
        return deviceVersion == null || deviceVersion >= requiredVersion
    }
    // Reads the Android SDK level by reflection; null when not running on Android.
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            val cls = Class.forName("android.os.Build$" + "VERSION")
            val fld = cls.getField("SDK_INT")
            fld.get(null) as Int
        } catch (ignored: Throwable) {
            // Any failure gives null, and so does a level of zero or below.
            null
        }?.takeIf { it > 0 }
    }
}
