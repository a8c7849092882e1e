package app.gateway2

import com.valsaro.homeisq.model.ComponentVersions

class AppsModemInfo(apps: String) : ComponentVersions {
    override val apps: String = apps
    /**
     * The modem version is always reported as an empty string.
     */
    override val modem: String = ""
}
