/*
 * Gson-read frequency entry whose toMobile replaces each absent field with a default: empty name
 * and web radio id, frequency 0f, and a LocationGeoBo() built from its no-argument constructor
 * when location is missing.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.LocationGeoBo
import com.google.gson.annotations.SerializedName

data class GeoBoFrequencyServer(
    @SerializedName("name") val name: String? = null,
    @SerializedName("location") val locationServer: GeoBoServer.LocationServer? = null,
    @SerializedName("frequence") val frequency: Float? = null,
    @SerializedName("webRadioId") val webRadioId: String? = null
) : ServerModel {

    override fun toMobile(): GeoBoFrequency = GeoBoFrequency(
        name = name ?: "",
        location = locationServer?.toMobile() ?: LocationGeoBo(),
        frequency = frequency ?: 0f,
        webRadioId = webRadioId ?: ""
    )
}
