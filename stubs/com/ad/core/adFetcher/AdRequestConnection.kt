// Stand-in for the ad core SDK's ad fetcher (com.ad.core.adFetcher.AdRequestConnection), which no registry
// serves: it asks the ad server for the request's VAST document, parses it with the SDK's VAST parsers of
// the tree (com.obleno.obfuscated.vast) and hands back a manager that plays its ads through the AdPlayer.
package com.ad.core.adFetcher

import android.os.Handler
import android.os.Looper
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.obleno.common.AdPlayer
import com.obleno.core.adFetcher.OblenoAdRequest
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.vast.VastHandler
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class AdRequestConnection(private val adRequest: OblenoAdRequest) {

    /**
     * Fetches and parses off the main thread, then answers on the main thread: a manager with at
     * least one playable ad, or an error (no fill, HTTP or parse failure).
     */
    fun requestAds(completion: (AdManager?, Error?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val result = try {
                val ads = parseAds(fetch(adRequest.url))
                if (ads.isEmpty()) null to Error("No ad") else VastAdManager(ads) to null
            } catch (e: Throwable) {
                null to (e as? Error ?: Error(e.message, e))
            }
            main.post { completion(result.first, result.second) }
        }
    }

    companion object {
        internal val executor = Executors.newSingleThreadExecutor()

        /**
         * The app's setting for its local back-end (system property `jaltevo.backend`, see
         * NetworkManager.hostUrl) reaches every host through it, the host as first path segment.
         */
        private fun throughBackend(url: String): String {
            val base = System.getProperty("jaltevo.backend")?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: return url
            return base + "/" + url.substringAfter("://")
        }

        internal fun fetch(url: String): String {
            val connection = URL(throughBackend(url)).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            try {
                if (connection.responseCode !in 200..299) throw Error("HTTP ${connection.responseCode}")
                return connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        }

        /** The playable ads of a VAST document: InLine ads with a linear creative that has a media file. */
        fun parseAds(xml: String): List<VastAd> {
            if (xml.isBlank()) return emptyList()
            val container: VastContainer = ParserContext(xml, false).parseRoot(VastHandler::class.java)
                ?.getEncapsulatedValue() ?: return emptyList()
            return container.ads.orEmpty().mapNotNull { ad ->
                val inLine = ad.inLine ?: return@mapNotNull null
                val linear = inLine.creatives.firstNotNullOfOrNull { it.linear?.takeIf { l -> l.mediaFiles != null } }
                    ?: return@mapNotNull null
                val mediaUrl = linear.mediaFiles?.mediaFileList?.firstOrNull()?.value ?: return@mapNotNull null
                VastAd(
                    id = ad.id,
                    mediaUrl = mediaUrl,
                    title = inLine.adTitle,
                    durationSeconds = linear.duration,
                    impressionUrls = inLine.impressions.map { it.value },
                    trackingUrls = linear.trackingEvents.orEmpty().filter { it.event != null }.groupBy({ it.event!! }, { it.value }),
                )
            }
        }
    }
}

/** One playable ad of a VAST document. */
data class VastAd(
    override val id: String?,
    override val mediaUrl: String,
    val title: String,
    val durationSeconds: Double?,
    val impressionUrls: List<String>,
    val trackingUrls: Map<String, List<String>>,
) : AdData

private class VastAdEvent(override val type: AdEvent.Type, override val ad: AdData?) : AdEvent

/**
 * Plays the ads one after another through the AdPlayer: loads each creative, reports ReadyForPlay
 * once it is buffered, the quartiles while it plays (polled from the player's position) and
 * AllAdsCompleted after the last. Impression and tracking URLs are called as they happen.
 */
private class VastAdManager(override val ads: List<VastAd>) : AdManager, AdPlayer.Listener {

    /** The settings' player, when they name one, is the player the ads play through. */
    override var adManagerSettings: AdManagerSettings? = null
        set(value) {
            field = value
            value?.adPlayerInstance?.let { adPlayer = it }
        }
    private var adPlayer: AdPlayer? = null
    private var listener: AdManagerListener? = null
    private var index = 0
    private var ready = false
    private var quartilesSent = 0
    private var done = false
    private val handler = Handler(Looper.getMainLooper())
    private val current get() = ads.getOrNull(index)

    private val progress = object : Runnable {
        override fun run() {
            val player = adPlayer ?: return
            val duration = player.duration?.takeIf { it > 0 } ?: current?.durationSeconds ?: 0.0
            if (duration > 0) sendQuartiles((player.currentTime / duration * 4).toInt().coerceAtMost(3))
            handler.postDelayed(this, 250)
        }
    }

    override fun setListener(listener: AdManagerListener) {
        this.listener = listener
    }

    override fun setAdPlayerInstance(adPlayer: AdPlayer) {
        this.adPlayer = adPlayer
    }

    override fun prepare() {
        adPlayer?.addListener(this)
        loadCurrent()
    }

    private fun loadCurrent() {
        ready = false
        quartilesSent = 0
        current?.let { adPlayer?.load(it.mediaUrl) }
    }

    override fun play() {
        val ad = current ?: return
        ad.impressionUrls.forEach(::ping)
        ad.trackingUrls["start"]?.forEach(::ping)
        send(AdEvent.Type.State.Started)
        adPlayer?.play()
        handler.removeCallbacks(progress)
        handler.post(progress)
    }

    override fun pause() {
        adPlayer?.pause()
    }

    override fun resume() {
        adPlayer?.play()
    }

    override fun skipAd() {
        handler.removeCallbacks(progress)
        adPlayer?.pause()
        index = ads.size
    }

    override fun reset() {
        handler.removeCallbacks(progress)
        adPlayer?.removeListener(this)
        adPlayer = null
        listener = null
        done = true
    }

    private fun send(type: AdEvent.Type) {
        listener?.onEventReceived(this, VastAdEvent(type, current))
    }

    private fun sendQuartiles(upTo: Int) {
        val quartiles = listOf(
            AdEvent.Type.Position.FirstQuartile to "firstQuartile",
            AdEvent.Type.Position.Midpoint to "midpoint",
            AdEvent.Type.Position.ThirdQuartile to "thirdQuartile",
        )
        while (quartilesSent < upTo) {
            val (type, event) = quartiles[quartilesSent++]
            current?.trackingUrls?.get(event)?.forEach(::ping)
            send(type)
        }
    }

    override fun onBufferingFinished() {
        if (!ready && !done) {
            ready = true
            send(AdEvent.Type.State.ReadyForPlay)
        }
    }

    override fun onEnded() {
        if (done || current == null) return
        handler.removeCallbacks(progress)
        sendQuartiles(3)
        current?.trackingUrls?.get("complete")?.forEach(::ping)
        send(AdEvent.Type.State.Completed)
        index++
        if (current != null) {
            loadCurrent()
        } else {
            done = true
            listener?.onEventReceived(this, VastAdEvent(AdEvent.Type.State.AllAdsCompleted, null))
        }
    }

    override fun onError(error: Error) {
        if (done) return
        handler.removeCallbacks(progress)
        listener?.onEventErrorReceived(this, current, error)
    }

    override fun onBuffering() {}
    override fun onLoading(error: Error?) {}
    override fun onLoadingFinished(error: Error?) {}
    override fun onPlay() {}
    override fun onResume() {}
    override fun onPause() {}

    override fun setListener(listener: AdBaseManagerListener) {
        (listener as? AdManagerListener)?.let { this.listener = it }
    }

    private fun ping(url: String) {
        if (url.isBlank()) return
        AdRequestConnection.executor.execute {
            try {
                AdRequestConnection.fetch(url)
            } catch (e: Throwable) {
                // A tracker that can't be reached is not retried.
            }
        }
    }
}
