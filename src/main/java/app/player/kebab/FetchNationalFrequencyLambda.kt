/*
 * Loads frequency data for the radio's slug from the repository and hands it to the fragment,
 * along with a fallback GeoBo built from the radio's live audio and a title ending in National.
 */
package app.player.kebab

import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.player.kebab.FrequencyListFragment

suspend fun fetchNationalFrequency(radio: Radio, fragment: FrequencyListFragment) {
    val result = GeoBoRepository.getFrequencyData(radio.slug)
    fragment.handleResult(result, GeoBo(radio.audioLive, "${radio.title} National"), radio)
}
