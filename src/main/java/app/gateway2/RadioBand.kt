package app.gateway2

import json.FieldAlias

/**
 * Each constant's alias and value share one lowercase band name, so a new band must set both.
 */
enum class RadioBand(val value: String) {
    @FieldAlias("n71") N71("n71"),
    @FieldAlias("n41") N41("n41"),
    @FieldAlias("n260") N260("n260"),
    @FieldAlias("n261") N261("n261"),
    @FieldAlias("b12") B12("b12"),
    @FieldAlias("b71") B71("b71"),
    @FieldAlias("b2") B2("b2"),
    @FieldAlias("b5") B5("b5"),
    @FieldAlias("b4") B4("b4"),
    @FieldAlias("b66") B66("b66")
}
