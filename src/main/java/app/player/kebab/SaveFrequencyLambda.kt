/*
 * Saves the chosen frequency for a radio, then notifies the fragment's listeners and the rating
 * manager and updates the list selection on the main thread. If the frequency has a web radio id,
 * that stream is looked up first and its audio, title and id are saved. Otherwise the preferred
 * GeoBo's audio and name are saved, using empty strings when it is null.
 */
package app.player.kebab

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.RatingManager
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.GeoBoSaved
import com.jaltevo.app.mobile.LocationGeoBo
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.player.kebab.FrequencyListFragment

suspend fun saveFrequency(frequency: GeoBoFrequency, radio: Radio, prefGeoBo: GeoBo?, fragment: FrequencyListFragment) {
    when {
        frequency.webRadioId.isNotEmpty() -> {
            when (val webRadio = GeoBoRepository.getWebRadioAudioData(frequency.webRadioId)) {
                // If no web radio data comes back, the load error is shown on the main thread and
                // the function returns before anything is saved or any listener is notified.
                null -> {
                    withContextMain(ShowLoadErrorLambda(fragment))
                    return
                }
                else -> {
                    GeoBoRepository.saveSelectedFrequencyData(radio, GeoBoSaved(GeoBo(webRadio.audioLive, webRadio.title), GeoBoFrequency(frequency.name, LocationGeoBo(frequency.location.latitude, frequency.location.longitude), frequency.frequency, webRadio.id)))
                }
            }
        }
        else -> {
            GeoBoRepository.saveSelectedFrequencyData(radio, GeoBoSaved(GeoBo(prefGeoBo?.audioUrl ?: "", prefGeoBo?.name ?: ""), GeoBoFrequency(frequency.name, LocationGeoBo(frequency.location.latitude, frequency.location.longitude), frequency.frequency, "")))
        }
    }
    fragment.listeners.forEach { it.onFrequencyChanged(frequency) }
    RatingManager.getInstance().localFrequencyChanged()
    withContextMain(SelectFrequencyLambda(fragment, frequency))
}
