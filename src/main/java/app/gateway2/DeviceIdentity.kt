/*
 * Adapts four fixed SIM identifier strings to the SimIdentifiers interface; each getter returns
 * its constructor value, and nothing can change them afterwards.
 */
package app.gateway2

import com.valsaro.homeisq.model.SimIdentifiers

class DeviceIdentity(
        private val imei: String,
        private val imsi: String,
        private val iccid: String,
        private val msisdn: String
) : SimIdentifiers {
    override fun getImei(): String = imei

    override fun getImsi(): String = imsi

    override fun getIccid(): String = iccid

    override fun getMsisdn(): String = msisdn
}
