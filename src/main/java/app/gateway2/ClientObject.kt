/*
 * Groups clients by band; Gson maps the JSON keys "2.4ghz" and "5.0ghz" to the underscored fields.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName

data class ClientObject(
    @SerializedName("2.4ghz") val _24ghz: ArrayList<Client>? = null,
    @SerializedName("5.0ghz") val _50ghz: ArrayList<Client>? = null,
    val ethernet: ArrayList<Client>? = null
)
