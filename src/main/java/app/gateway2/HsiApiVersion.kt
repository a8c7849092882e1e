/*
 * Wraps a version string, and its companion holds the numeric constant 160.
 */
package app.gateway2

data class HsiApiVersion(val version: String) {

  companion object {
    const val VERSION_SUPPORTING_SSID_CONFIG = 160
  }
}
