package app.gateway2

/**
 * Aktuelle AP-Konfiguration
 */
data class ApConfigurationV2(
  val isRadioEnabled: Boolean,
  val mode: String? = null,
  val airtimeFairness: Boolean?= null,
  val channelBandwidth: String? = null,
  val channel: String? = null,
  val transmissionPower: String? = null,
  val isWMMEnabled: Boolean?=null,
  val isMUMIMOEnabled: Boolean?=null,
  val maxClients: Int? = null,
)
