/*
 * Pairs optional per-band AP configurations; Gson maps the JSON keys "2.4ghz" and "5.0ghz" onto
 * the two fields.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName

data class ApConfig(
    @SerializedName("2.4ghz")
    val _24ghz: ApConfiguration? = null,
    @SerializedName("5.0ghz")
    val _50ghz: ApConfiguration? = null
     ) {
    override fun toString() = "ApConfigObject(_24ghz=$_24ghz, _50ghz=$_50ghz)"
}
