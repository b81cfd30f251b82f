/*
 * Serializable pairing of a GeoBo with a GeoBoFrequency, with auto defaulting to false.
 */
package com.jaltevo.app.mobile

import kotlinx.serialization.Serializable

@Serializable
data class GeoBoSaved(
    val geoBo: GeoBo,
    val geoBoFrequency: GeoBoFrequency,
    val auto: Boolean = false
) {
    /**
     * Built fresh on every read from the frequency's latitude and longitude.
     */
    val locationGeoBo: LocationGeoBo
        get() = LocationGeoBo(geoBoFrequency.location.latitude, geoBoFrequency.location.longitude)
}
