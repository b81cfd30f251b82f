/*
 * Resolves, stores and applies the frequency a listener picked for a radio, using network lookups
 * and one preference entry per radio slug. That entry holds either the literal "AUTO", meaning
 * each read picks the frequency nearest the device's last known location, or a JSON-encoded
 * GeoBoSaved. Saving a choice writes the preference and then sends the new title and stream URL to
 * the player. geoBoCache is filled only by init and supplies fallback stream data when a web radio
 * lookup returns nothing.
 */
package com.jaltevo.app.player

import app.player.actions.SendCommandLambda
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.core.os.bundleOf
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.GeoBoSaved
import com.jaltevo.app.mobile.LocationGeoBo
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.WebRadio
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.goplayer.SwitchMusicSource
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GeoBoRepository {

    val preferenceManager = PreferenceManager(SwitchApplication.get())

    @SuppressLint("MissingPermission")
    private suspend fun getUserLocation(context: Context): Location? {
        // Both listeners resume the coroutine, so a failed lookup yields null just as a missing
        // last location does.
        return suspendCoroutine { continuation ->
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resume(null) }
        }
    }

    suspend fun updatePlayerMedia(radio: Radio, title: String?, audioUrl: String?) {
        val gp = GoPlayer.get()
        // Does nothing when the music source is not a SwitchMusicSource or has no geo media for
        // this radio.
        val audioPair = (gp.musicSource as? SwitchMusicSource)?.getGeoFlux(radio) ?: return
        val media = audioPair.second ?: return

        // A null title or URL falls back to the current media's value, so passing nulls resends
        // the existing media unchanged.
        val bundle = bundleOf(
            "UPDATE_MEDIA_MEDIAID_KEY" to radio.id,
            "UPDATE_MEDIA_VALUE_KEY" to bundleOf(
                "com.jaltevo.switch.media.player.title.key" to (title ?: media.name),
                "com.jaltevo.goplayer.update.media.uri.key" to (audioUrl ?: media.audioUrl)
            )
        )

        // The command is posted on the main thread and runs once the service connection is ready.
        withContextMain { GoPlayer.get().musicServiceConnection.whenReady(SendCommandLambda(1, bundle)) }
    }

    val geoBoCache = HashMap<String, GeoBo>()
    val frequencyCache = HashMap<String, List<GeoBoFrequency>>()

    suspend fun getFrequencyData(slugRadio: String): List<GeoBoFrequency> {
        // A cached list is returned as is; otherwise the list is fetched on the IO dispatcher.
        return frequencyCache[slugRadio] ?: withContext(Dispatchers.IO) {
            NetworkManager.getRadioFrequencies(slugRadio)
        }
    }

    suspend fun getSavedSelectedFrequencyData(slug: String, context: Context): GeoBoSaved? {
        return preferenceManager.getJsonSelectedFrequency(slug)?.let { freqData ->
            when (freqData) {
                "AUTO" -> {
                    val frequencies = getFrequencyData(slug)

                    // Without a known location the method returns null rather than a guessed
                    // frequency.
                    val userLocation = getUserLocation(context) ?: return null
                    // Picks the entry with the smallest straight-line distance, for example a
                    // transmitter 2 km away over one 15 km away; minBy throws
                    // NoSuchElementException if the list is empty.
                    val closestFrequencyData = frequencies.minBy { frequencyData ->
                        val frequencyLocation = frequencyData.location.toLocation()
                        frequencyLocation.distanceTo(userLocation)
                    }

                    val webRadio = getWebRadioAudioData(closestFrequencyData.webRadioId)

                    // Each field tries the web radio first, then the cached GeoBo for this slug,
                    // then an empty string.
                    val geoBo = GeoBo(
                        webRadio?.audioLive ?: geoBoCache[slug]?.audioUrl ?: "",
                        webRadio?.title ?: geoBoCache[slug]?.name ?: ""
                    )
                    val geoBoFrequency = GeoBoFrequency(
                        closestFrequencyData.name,
                        LocationGeoBo(closestFrequencyData.location.latitude, closestFrequencyData.location.longitude),
                        closestFrequencyData.frequency,
                        closestFrequencyData.webRadioId
                    )

                    GeoBoSaved(geoBo, geoBoFrequency, true)
                }

                else -> {
                    // Malformed or incompatible JSON yields null instead of an exception.
                    try {
                        NetworkManager.json.decodeFromString(GeoBoSaved.serializer(), freqData)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }
    }

    /**
     * A null geoBoToSave sends an empty analytics label, stores null for the slug and resends the
     * player's current media.
     */
    suspend fun saveSelectedFrequencyData(radio: Radio, geoBoToSave: GeoBoSaved?) {
        ATIManager.trackATIEvent(
            ATIManager.EventClick.TOUCH,
            ATIManager.Click.RadioFrequency,
            ATIManager.Chapter1.Custom(geoBoToSave?.geoBoFrequency?.name.orEmpty())
        )

        // The preference is written before the player is updated, so a later read sees the new
        // choice.
        withContext(Dispatchers.IO) {
            preferenceManager.saveJsonSelectedFrequency(
                radio.slug,
                geoBoToSave?.let { NetworkManager.json.encodeToString(GeoBoSaved.serializer(), it) }
            )
            updatePlayerMedia(radio, geoBoToSave?.geoBo?.name, geoBoToSave?.geoBo?.audioUrl)
        }
    }

    suspend fun getAudioDataFromSwitch(urlToFetch: String): NetworkManager.ApiResult<GeoBo> = withContext(Dispatchers.IO) {
        NetworkManager.getGeoBo(urlToFetch)
    }

    suspend fun getWebRadioAudioData(webRadioId: String): WebRadio? {
        return withContext(Dispatchers.IO) { NetworkManager.getWebRadio(webRadioId) }
    }

    fun init() {
        // Preloads the GeoBo streams of the radios into the cache
        launchIo { geoBoCache.putAll(NetworkManager.getGeoBos()) }
    }

    suspend fun saveAutoFrequencyData(radio: Radio) {
        withContext(Dispatchers.IO) {
            // Only the marker is stored and the player is not updated here; the nearest frequency
            // is resolved on the next read.
            preferenceManager.saveJsonSelectedFrequency(radio.slug, "AUTO")
        }
    }
}
