/*
 * A list row that carries only the title string titleTypeFlux.
 */
package com.jaltevo.app.player.kebab

data class ViewItemRadioFrequencyGeoBoTypeFrequency(
    val titleTypeFlux: String
): ViewItemRadioFrequency()
