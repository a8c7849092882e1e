package app.gateway2

import com.valsaro.homeisq.model.SimIdentifiers

/**
 * Plain holder for the four SIM identifiers; none may be null.
 */
class DeviceIdentity(
        override val imei: String,
        override val imsi: String,
        override val iccid: String,
        override val msisdn: String
) : SimIdentifiers
