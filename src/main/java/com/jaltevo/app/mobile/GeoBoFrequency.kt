/*
 * Serializable record pairing a name and LocationGeoBo with a frequency and webRadioId.
 */
package com.jaltevo.app.mobile

import kotlinx.serialization.Serializable

@Serializable
data class GeoBoFrequency(
    val name: String,
    val location: LocationGeoBo,
    val frequency: Float,
    val webRadioId: String
) : MobileModel
