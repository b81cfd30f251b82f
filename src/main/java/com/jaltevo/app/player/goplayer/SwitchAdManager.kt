/*
 * Plays ads from an ad SDK inside the same ExoPlayer instance that plays content, and reports the
 * start and end of each ad flow to the caller. onPreroll and onMidroll store the player, the
 * callbacks and an Obleno configuration parsed from the track's metadata, then either start a
 * request through requestObleno or clear right away. Given a request, connectObleno installs an
 * RtlAdPlayer that loads creatives into the shared player and passes player events back to the
 * SDK's listeners. SDK events then start playback, record when ads were heard and end the flow
 * through clearObleno. The fields adStartPositionMs, resumeAfterAd and progressMs are shared state
 * across these calls.
 */
package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.player.ads.requestAdOrFallbackJob
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.obleno.common.AdPlayer
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.core.adFetcher.OblenoAdRequest
import com.obleno.core.adFetcher.OblenoAdZone
import com.jaltevo.app.extension.iterate
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.AdBreak
import com.jaltevo.app.mobile.Obleno
import com.jaltevo.app.mobile.OblenoItemDuration
import com.jaltevo.app.mobile.OblenoPlayableConfiguration
import com.jaltevo.app.mobile.OblenoSlot
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.goplayer.exoplayer.callbacks.MusicPlaybackPreparer
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.setIsAdMedia
import com.jaltevo.goplayer.other.toExoMediaItem
import com.jaltevo.goplayer.settings.GoPlayerAdManager
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.text.CueGroup
import kotlin.jvm.internal.Ref

class SwitchAdManager : GoPlayerAdManager(), AdManagerListener {

    /**
     * A non-null value means an ad session is connected; requestObleno and onPreroll check it to
     * decide whether to clear without the end callback.
     */
    var adManager: AdManager? = null
    private var obleno: Obleno? = null
    var player: Player? = null
    var sessionConnector: MediaSessionConnector? = null
    var currentMetadata: MediaMetadataCompat? = null
    /**
     * The last progress onMidroll received; setAdBreakState uses it to find the ad break that is
     * currently active.
     */
    private var progressMs: Long = 0
    /**
     * Set only when a midroll is triggered, so null means a preroll; it reaches onAdEndProcess
     * both as a flag and as the position to resume from.
     */
    private var adStartPositionMs: Long? = null
    private var onAdStartProcess: (() -> Unit)? = null
    private var onAdEndProcess: ((Boolean, Long?) -> Unit)? = null
    override var adPlaybackState: PlaybackStateCompat? = null
    /**
     * Set when a connected session is torn down to start a new request; on AllAdsCompleted it is
     * passed as skipCallbacks, so that clear calls no end callback, and then it is reset.
     */
    private var resumeAfterAd: Boolean = false
    var rtlAdPlayer: RtlAdPlayer? = null

    fun connectObleno(adRequest: OblenoAdRequest) {
        logd("--GoPlayerAdManager--", "connectObleno: ")
        // Failure, meaning a null manager or any error, still ends the flow with callbacks.
        // Success wires a fresh RtlAdPlayer and this listener and then prepares; playback waits
        // for ReadyForPlay.
        AdRequestConnection(adRequest).requestAds { adManager, error ->
            if (adManager == null || error != null) {
                clearObleno(skipCallbacks = false)
            } else {
                this.adManager = adManager
                val adPlayer = RtlAdPlayer()
                rtlAdPlayer = adPlayer
                adManager.setAdPlayerInstance(adPlayer)
                adManager.setListener(this)
                adManager.prepare()
            }
        }
    }

    fun clearObleno(skipCallbacks: Boolean) {
        logd("--GoPlayerAdManager--", "clearObleno: ")
        // The RtlAdPlayer is detached before clearMediaItems, so the player events that clearing
        // causes are not passed to the SDK's listeners.
        rtlAdPlayer?.onClear()
        rtlAdPlayer = null
        adManager?.skipAd()
        adManager?.reset()
        adManager = null
        adPlaybackState = null
        if (skipCallbacks.not()) {
            player?.clearMediaItems()
            // A midroll triggered at 600000 ms reports (true, 600000); a preroll reports (false,
            // null).
            onAdEndProcess?.invoke(adStartPositionMs != null, adStartPositionMs)
        }
        // Reset only after the callback, so the callback still gets the midroll position.
        adStartPositionMs = null
    }

    private fun requestObleno(configuration: OblenoPlayableConfiguration) {
        // The start callback is posted to the main thread before any teardown, so the caller
        // learns of every request, the silent replacements included.
        launchMain { onAdStartProcess?.invoke() }
        logd("--GoPlayerAdManager--", "requestObleno: ")
        if (adManager != null) {
            resumeAfterAd = true
            clearObleno(skipCallbacks = true)
            setPlayingAd(true)
        }
        val preferenceManager = context.get()?.let { PreferenceManager(it) }
        // Ads stay enabled when there is no context, because the preference then reads as false.
        val adsEnabled = !(preferenceManager?.isRemoveAdsOn ?: false)
        // The request (or, when none can be made, the clearing that still ends the ad flow that
        // onAdStartProcess began) is RequestAdOrFallbackJob's, with the marketing config it reads.
        launchIo {
            requestAdOrFallbackJob(configuration, adsEnabled, Ref.ObjectRef<PreferenceManager?>().apply { element = preferenceManager }, this@SwitchAdManager)
        }
    }

    /**
     * Wraps the shared player for the SDK. It registers itself as a Player.Listener in init, so it
     * must be created while player is set. It turns ExoPlayer callbacks into AdPlayer.Status
     * values and listener calls.
     */
    inner class RtlAdPlayer : AdPlayer, Player.Listener {

        private val listeners = mutableListOf<AdPlayer.Listener>()
        private var status: AdPlayer.Status = AdPlayer.Status.INITIALIZED
        override var cacheAssetsHint: Boolean = false
        override var enqueueEnabledHint: Boolean = false
        override var volume: Float

        init {
            player?.addListener(this)
            // Uses 0.4 when no player is attached.
            volume = player?.volume ?: 0.4f
        }

        override val name: String
            get() = "RtlAdPlayer"
        override val isBufferingWhilePaused: Boolean
            get() = false
        override val playerCapabilities: List<PlayerCapabilities>
            get() = listOf(PlayerCapabilities.AUTOPLAY)
        override val playerState: List<PlayerState>
            get() = listOf(PlayerState.BACKGROUND)
        override val version: String
            get() = "5.7.6"

        override fun addListener(listener: AdPlayer.Listener) {
            logd("--RtlAdPlayer--", "addListener")
            listeners.add(listener)
        }

        override val currentTime: Double
            get() {
                logd("--RtlAdPlayer--", "getCurrentTime")
                // The milliseconds are divided as whole numbers before conversion, so 2500 ms
                // reports 2.0 seconds.
                return player?.currentPosition?.div(1000L)?.toDouble() ?: 0.0
            }

        override val duration: Double?
            get() {
                logd("--RtlAdPlayer--", "getDuration")
                // Truncated to whole seconds the same way; null when there is no player.
                return player?.duration?.div(1000L)?.toDouble()
            }

        override fun load(creativeUrlString: String) {
            logd("--RtlAdPlayer--", "load")
            // The content's metadata is copied with the creative URL and ad labels, replaces the
            // player's item and is prepared without starting. The SDK starts it later through
            // play(). With no current metadata nothing is loaded.
            currentMetadata?.copy()?.apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, creativeUrlString)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Publicité")
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Publicité")
                setIsAdMedia(true)
            }?.build()?.let { metadata ->
                player?.setMediaItem(metadata.toExoMediaItem(null))
                player?.prepare()
            }
        }

        override fun onCues(cueGroup: CueGroup) {
            super.onCues(cueGroup)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // The status follows playWhenReady, so both play() and pause() report back through
            // here.
            status = when (playWhenReady) {
                true -> {
                    val position = player?.currentPosition
                    // A listener is told about a fresh start or a resume depending on the position
                    listeners.iterate { listener ->
                        if (position == null || position == 0L) listener.onPlay() else listener.onResume()
                    }
                    AdPlayer.Status.PLAYING
                }
                false -> {
                    listeners.iterate { listener -> listener.onPause() }
                    AdPlayer.Status.PAUSED
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Reads the player's state rather than the parameter; with no player the result is
            // UNKNOWN.
            status = when (player?.playbackState) {
                Player.STATE_IDLE -> {
                    AdPlayer.Status.INITIALIZED
                }
                Player.STATE_BUFFERING -> {
                    listeners.iterate { listener -> listener.onBuffering() }
                    AdPlayer.Status.BUFFERING
                }
                Player.STATE_READY -> {
                    listeners.iterate { listener -> listener.onBufferingFinished() }
                    AdPlayer.Status.BUFFERING_FINISHED
                }
                Player.STATE_ENDED -> {
                    listeners.iterate { listener -> listener.onEnded() }
                    AdPlayer.Status.FINISHED
                }
                else -> {
                    AdPlayer.Status.UNKNOWN
                }
            }
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            // A null error means the error was cleared, so it changes neither the status nor the
            // listeners.
            if (error == null) return
            listeners.iterate { listener -> listener.onError(Error(error)) }
            status = AdPlayer.Status.FAILED
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
        }

        override fun pause() {
            logd("--RtlAdPlayer--", "pause")
            player?.playWhenReady = false
        }

        override fun play() {
            logd("--RtlAdPlayer--", "play")
            player?.playWhenReady = true
        }

        override fun removeListener(listener: AdPlayer.Listener) {
            logd("--RtlAdPlayer--", "removeListener")
            listeners.remove(listener)
        }

        /**
         * Reset and both seeks only log, so the SDK cannot move ad playback.
         */
        override fun reset() {
            logd("--RtlAdPlayer--", "reset")
        }

        override fun seekTo(position: Double) {
            logd("--RtlAdPlayer--", "seekTo $position")
        }

        override fun seekToTrackEnd() {
            logd("--RtlAdPlayer--", "seekToTrackEnd")
        }

        override fun status(): AdPlayer.Status {
            return status
        }

        fun onClear() {
            // Called before the SDK manager is reset or dropped, so no stale listener stays on the
            // shared player.
            player?.removeListener(this)
            listeners.clear()
        }
    }

    /**
     * Unlike clearObleno, this calls no end callback and drops the player and callbacks.
     */
    override fun clear() {
        // The base clear runs first, then the SDK objects and the references the preroll stored
        // are released.
        super.clear()
        rtlAdPlayer?.onClear()
        adManager?.reset()
        adManager = null
        obleno = null
        player = null
        sessionConnector = null
        onAdEndProcess = null
    }

    override fun onPreroll(
        currentPlaying: MediaMetadataCompat,
        player: Player,
        sessionConnector: MediaSessionConnector,
        playbackPreparer: MusicPlaybackPreparer,
        onAdStartProcess: () -> Unit,
        onAdEndProcess: ((Boolean, Long?) -> Unit)
    ): Boolean {
        // Returns true only when an ad request was started; on false the caller gets no request,
        // and the end callback runs only when no session was connected.
        logd("--GoPlayerAdManager--", "onPreroll: ")
        // Cleared so that a preroll's end callback reports no midroll position.
        adStartPositionMs = null
        this.player = player
        this.sessionConnector = sessionConnector
        this.onAdStartProcess = onAdStartProcess
        this.onAdEndProcess = onAdEndProcess
        this.currentMetadata = currentPlaying
        val oblenoString = currentPlaying.getString("com.jaltevo.switch.media.obleno.key")
        // Without the obleno extra no configuration exists, and the preroll path returns false.
        obleno = oblenoString?.let { obleno -> NetworkManager.gson.fromJson(obleno, Obleno::class.java)}
        // A replay inside the capping window gets no preroll. A connected session is torn down
        // silently; otherwise the end callback runs.
        if (isAdsCappedForReplay(currentPlaying)) {
            if (adManager != null) {
                resumeAfterAd = true
                clearObleno(skipCallbacks = true)
            } else {
                clearObleno(skipCallbacks = false)
            }
            return false
        } else {
            obleno?.let { obleno ->
                val playableType = when {
                    // Live and web radio use the Live slot with no duration; other content uses
                    // the Preroll slot sized by duration in seconds, for example 245000 ms gives
                    // 245.
                    currentPlaying.isLive() || currentPlaying.isWebRadio() -> obleno.getPlayableConfiguration(
                        OblenoSlot.Live
                    )
                    else -> obleno.getPlayableConfiguration(
                        OblenoSlot.Preroll,
                        OblenoItemDuration.fromDuration(currentPlaying.duration().toInt().div(1000))
                    )
                }
                requestObleno(playableType)
                return true
            } ?: run {
                // No configuration in the metadata: the same teardown as the capped case.
                if (adManager != null) {
                    resumeAfterAd = true
                    clearObleno(skipCallbacks = true)
                } else {
                    clearObleno(skipCallbacks = false)
                }
                return false
            }

        }
    }

    override fun onMidroll(currentPlaying: MediaMetadataCompat, progress: Long): Boolean {
        // No new break while an ad is playing; progress is not recorded either.
        if (isPlayingAd()) return false
        progressMs = progress
        val progressSec = progress.div(1000)
        if (isAdsCappedForReplay(currentPlaying) == false) {
            obleno?.let { obleno ->
                obleno.adBreaks?.apply {
                    forEachIndexed { index, adBreak ->
                        val adBreakStart: Long = adBreak.triggerMillis.div(1000)
                        val positionAd = adBreakStart
                        val adBreakEnd: Long = positionAd.plus(3)
                        val playableType: OblenoPlayableConfiguration = obleno.getPlayableConfiguration(
                            OblenoSlot.Midroll(index),
                            OblenoItemDuration.fromDuration(currentPlaying.duration().toInt().div(1000))
                        )
                        // A break with no zone ids is never requested. Only a WAITING break starts
                        // a request: it moves to REQUESTING so later ticks skip it, content pauses
                        // and the position is saved.
                        if (progressSec in positionAd..adBreakEnd && playableType.zoneIds.isNotEmpty()) {
                            if (adBreak.state == AdBreak.State.WAITING.ordinal) {
                                obleno.adBreaks?.getOrNull(index)?.state = AdBreak.State.REQUESTING.ordinal
                                this@SwitchAdManager.player?.playWhenReady = false
                                adStartPositionMs = progressMs
                                requestObleno(playableType)
                            }
                        } else if (progressSec >= adBreakEnd && adBreak.state == AdBreak.State.FAIL.ordinal) {
                            obleno.adBreaks?.getOrNull(index)?.state = AdBreak.State.WAITING.ordinal
                        }
                    }
                }
            }
        }
        // The base class result is returned whether or not a break was triggered.
        return super.onMidroll(currentPlaying, progress)
    }

    /**
     * Marks only the latest break already started. With breaks at 300 s and 900 s and progress at
     * 600 s, index 0 is marked; before 300 s nothing is.
     */
    fun setAdBreakState(state: AdBreak.State) {
        obleno?.let { obleno ->
            obleno.adBreaks?.apply {
                val currentSec: Long = progressMs.div(1000)
                forEachIndexed { index, adBreak ->
                    val adBreakStart: Long = adBreak.triggerMillis.div(1000)
                    val nextAdBreak = index.plus(1) <= this.lastIndex && currentSec >= this.get(index + 1).triggerMillis.div(1000)
                    if (currentSec >= adBreakStart && nextAdBreak.not()) {
                        obleno.adBreaks?.getOrNull(index)?.state = state.ordinal
                    }
                }
            }
        }
    }

    /**
     * A replay is capped when the last recorded ad is within adsCappingSeconds, 180 by default; a
     * value of zero or less disables capping. An ad 100 s ago with 180 gives true.
     */
    private fun isAdsCappedForReplay(currentPlaying: MediaMetadataCompat): Boolean {
        val preferenceManager = context.get()?.let { PreferenceManager(it) }
        val adsCappingSeconds = RemoteConfig.get()?.adsCappingSeconds ?: 180
        // Without a context the elapsed time is counted from zero and is never within the window.
        val elapsedMs = System.currentTimeMillis() - (preferenceManager?.lastOblenoDateInMs ?: 0L)
        return currentPlaying.isReplay() && adsCappingSeconds > 0 && elapsedMs / 1000 < adsCappingSeconds
    }

    override fun onEventErrorReceived(adManager: AdManager, ad: AdData?, error: Error) {
        error.printStackTrace()
        logd("--GoPlayerAdManager--", "onEventErrorReceived: ")
        // Any SDK error ends the flow with callbacks.
        clearObleno(skipCallbacks = false)
    }

    override fun onEventReceived(adManager: AdManager, event: AdEvent) {
        logd("--GoPlayerAdManager--", "onEventReceived: " + event.type)
        when (event.type) {
            AdEvent.Type.State.ReadyForPlay -> {
                this.adManager?.play()
                // The break is marked CONSUMED only once an ad is ready, so onMidroll will not
                // request it again.
                setAdBreakState(AdBreak.State.CONSUMED)
                logd("--GoPlayerAdManager--", "handleOblenoEvent: PLAY AD !!!")
            }
            AdEvent.Type.Position.ThirdQuartile -> {
                // Only the last ad of the session reaching its third quartile records the time
                // that isAdsCappedForReplay compares against.
                if (this.adManager?.ads?.last()?.id == event.ad?.id) {
                    context.get()?.let {
                        PreferenceManager(it).lastOblenoDateInMs = System.currentTimeMillis()
                    }
                }
            }
            AdEvent.Type.State.AllAdsCompleted -> {
                logd("--GoPlayerAdManager--", "handleOblenoEvent: AllAdsCompleted")
                clearObleno(resumeAfterAd)
                resumeAfterAd = false
            }
        }
    }
}
