package com.eltatra.support.scope.model

/** The query of the AI travel page. */
data class AiEntity(
    var frontCityGuid: String? = null,
    var frontCityName: String? = null,
    var frontCityQuestion: String? = null,
    var countryName: String? = null,
    var type: String? = null,
    var address: String? = null,
    var title: String? = null,
    var lat: Double? = null,
    var lon: Double? = null,
)
