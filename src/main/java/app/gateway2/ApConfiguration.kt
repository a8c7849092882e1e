/*
 * Holds one access point configuration in which only the radio flag and ssid are required, while
 * every other setting is nullable and defaults to null. Enum settings keep their text form in
 * value.
 */
package app.gateway2

/**
 * Aktuelle AP-Konfiguration
 */
data class ApConfiguration (
    val isRadioEnabled : Boolean, val mode: WirelessMode? = null,val airtimeFairness : Boolean?= null,
    val channelBandwidth: ChannelBandwidth? = null, val channel: Channel? = null,
    val transmissionPower: TransmissionPower? = null,
    val isWMMEnabled : Boolean?=null, val isMUMIMOEnabled : Boolean?=null,
    val maxClients : Int? = null,
    val ssid : SSID, val ssidGuest : SSID? = null
){
    enum class WirelessMode(val value :String){
        /**
         * Constant names spell the slash out, so NSLASHG carries the text n/g.
         */
        AUTO("auto"),NSLASHG("n/g"), BSLASHG("b/g"), G("g"), B("b");
    }
    enum class ChannelBandwidth(val value : String){
        /**
         * Names start with an underscore because an identifier cannot begin with a digit, and
         * value keeps the plain text.
         */
        _20MHZ("20MHz"),
        _40MHZ("40MHz"),
        _80MHZ("80MHz"),
        _160MHZ("160MHz"),
        AUTO("Auto");
    }
    enum class Channel(val value : String){
        AUTO("auto"),
        _1("1"),
        _6("6"),
        _11("11"),
        _36("36"),
        _52("52"),
        _64("64"),
        _100("100"),
        _112("112"),
        _149("149"),
        _161("161");
    }
    enum class TransmissionPower(val value : String){
        _12PERCENT("12%"),
        _25PERCENT("25%"),
        _50PERCENT("50%"),
        _100PERCENT("100%");
    }


}
