/*
 * Lists radio bands, each tied to its lowercase string code.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName

/**
 * SerializedName makes Gson read and write each constant by its code, matching the value property.
 */
enum class RadioBand(val value: String) {
    @SerializedName("n71") N71("n71"),
    @SerializedName("n41") N41("n41"),
    @SerializedName("n260") N260("n260"),
    @SerializedName("n261") N261("n261"),
    @SerializedName("b12") B12("b12"),
    @SerializedName("b71") B71("b71"),
    @SerializedName("b2") B2("b2"),
    @SerializedName("b5") B5("b5"),
    @SerializedName("b4") B4("b4"),
    @SerializedName("b66") B66("b66")
}
