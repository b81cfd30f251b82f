/*
 * A list row holding one GeoBoFrequency and a mutable selection flag.
 */
package com.jaltevo.app.player.kebab

import com.jaltevo.app.mobile.GeoBoFrequency

data class ViewItemRadioFrequencyGeoBoFrequency(
    val geoBoFrequency: GeoBoFrequency,
    var isSelected: Boolean
): ViewItemRadioFrequency()
