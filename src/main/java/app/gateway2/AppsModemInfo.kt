/*
 * Wraps one apps version string; the modem version is always empty.
 */
package app.gateway2

import com.valsaro.homeisq.model.ComponentVersions

class AppsModemInfo(private val apps: String) : ComponentVersions {
    override fun getApps(): String = apps
    override fun getModem(): String = ""
}
