/*
 * Feeds playback events into two trackers: a Youbora plugin for playback analytics and an evdevio
 * streaming tagger that receives PLAY, PAUSE and STOP states. onCreate subscribes to the service
 * connection's current-item and position LiveData, ExoPlayer analytics callbacks drive media
 * changes, pauses, seeks and the end of playback, and clear unsubscribes and resets everything.
 * The callbacks share playingMedia, streamingTagger, lastEventState, diffMode and mediaPosition.
 * sendEvdeVioEvent drops a state equal to the last one sent and always notifies the current
 * tagger, so a STOP has to go out before the tagger is replaced. For live media a main-looper
 * runnable recomputes liveOffset every second, and updateTimeshifting switches the tagger between
 * Live and Timeshifting.
 */
package com.jaltevo.app.player.goplayer

import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.Observer
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.logd
import com.jaltevo.app.player.YouboraManager
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.jaltevo.goplayer.other.isAdMedia
import com.jaltevo.goplayer.other.toMediaMetadataCompat
import com.jaltevo.goplayer.settings.GoPlayer
import com.jaltevo.goplayer.settings.GoPlayerTrackingManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.npaw.youbora.lib6.plugin.Plugin
import fr.evdevio.streamingtagkotlin.Tag
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.StreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.LiveStreamingTagger
import fr.evdevio.streamingtagkotlin.taggers.manual.ReplayStreamingTagger

class SwitchTrackingManager : GoPlayerTrackingManager() {

    private var playingMedia: MediaMetadataCompat? = null
    private var previousMedia: MediaMetadataCompat? = null
    /**
     * Set by playerGonnaStop so that the pause which comes with a stop is not reported as PAUSE;
     * it is reset whenever the tagger is dropped.
     */
    private var stopPending = false
    /**
     * True from a replay seek until the next isPlaying=true, so the pause and play callbacks
     * caused by the seek send nothing, because the seek has already sent its own PAUSE and PLAY.
     */
    private var replaySeeking = false
    /**
     * Overrides the tagger's position lambdas, but only while sendEvdeVioEvent makes a single
     * notifyEvent call with an explicit position.
     */
    private var replayPosition: Int? = null
    /**
     * How many milliseconds playback trails the live window's default position, refreshed each
     * second by liveOffsetRunnable; null when nothing is being polled or the timeline is empty.
     */
    var liveOffset: Int? = null
    private var diffMode = "Live"
    /**
     * The last state sent, used to drop consecutive duplicates; onPositionDiscontinuity also acts
     * only while it is PLAY.
     */
    private var lastEventState: EventState? = null

    /**
     * Set from the position LiveData and seeded from the start position on media changes; the
     * tagger's lambdas read it lazily at each notify.
     */
    var mediaPosition: Long = 0L
    private var youboraPlugin: Plugin? = null

    private var streamingTagger: StreamingTagger? = null
    val tag: Tag by lazy { Tag(SwitchApplication.get()) }

    /**
     * The observers are kept as fields so that clear removes the same instances onCreate
     * registered.
     */
    private val curPlayingSongObserver = Observer(::onCurrentPlayingChanged)
    private val mediaPositionObserver = Observer(::onMediaPositionChanged)

    /**
     * Observers are removed first so no LiveData callback arrives during the reset. STOP goes out
     * while streamingTagger still exists, and lastEventState is nulled last so the next session's
     * first STOP is not dropped as a duplicate.
     */
    override fun clear() {
        GoPlayer.get().musicServiceConnection.curPlayingSong.removeObserver(curPlayingSongObserver)
        GoPlayer.get().musicServiceConnection.mediaPosition.removeObserver(mediaPositionObserver)
        super.clear()
        diffMode = "Live"
        sendEvdeVioEvent(EventState.STOP)
        handler.removeCallbacks(liveOffsetRunnable)
        liveOffset = null
        youboraPlugin?.let { youboraPlugin -> YouboraManager.stop(youboraPlugin) }
        playingMedia = null
        youboraPlugin = null
        streamingTagger = null
        lastEventState = null
    }

    /**
     * observeForever is not tied to a lifecycle, so every onCreate must be paired with clear.
     */
    override fun onCreate(exoPlayer: ExoPlayer) {
        super.onCreate(exoPlayer)
        GoPlayer.get().musicServiceConnection.curPlayingSong.observeForever(curPlayingSongObserver)
        GoPlayer.get().musicServiceConnection.mediaPosition.observeForever(mediaPositionObserver)
    }

    /**
     * Nothing is sent during ads or before a first media is known. After a replay seek the player
     * reports false and then true; both are skipped while replaySeeking is set, and the true
     * clears it.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        if (GoPlayer.get().adManager.isPlayingAd()) return
        val currentPlayingMedia = playingMedia ?: return
        if (isPlaying && currentPlayingMedia.isLive()) {
            updateTimeshifting()
        }

        // A pause is suppressed while a stop is pending or while the inherited
        // shouldIgnorePauseBeforeNewMedia flag is set.
        val doPause = isPlaying.not() && !stopPending && !shouldIgnorePauseBeforeNewMedia
        if (replaySeeking.not()) {
            if (isPlaying) {
                sendEvdeVioEvent(EventState.PLAY)
            } else {
                if (doPause) {
                    sendEvdeVioEvent(EventState.PAUSE)
                }
            }
        }
        // The flag is consumed by a single callback, whichever way isPlaying went.
        if (shouldIgnorePauseBeforeNewMedia) {
            shouldIgnorePauseBeforeNewMedia = false
        }
        if (replaySeeking && isPlaying) {
            replaySeeking = false
        }
        logd(TRACKING_LOG, "${playingMedia?.description?.title} - onIsPlayingChanged: $isPlaying")
    }

    /**
     * Only playlist-changed transitions that carry a non-ad item are handled, and a repeated
     * mediaId is ignored so setting the same item again does not restart tracking.
     */
    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem?, reason: Int) {
        if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) return
        if (GoPlayer.get().adManager.isPlayingAd()) return
        val newMedia = mediaItem?.toMediaMetadataCompat()
        if (newMedia?.isAdMedia() == true) {
            return
        }
        if (newMedia?.description?.mediaId == playingMedia?.description?.mediaId) {
            return
        }
        previousMedia = playingMedia
        playingMedia = mediaItem?.toMediaMetadataCompat()
        logd(TRACKING_LOG, "start Youbora - onMediaItemTransition")
        // The Youbora plugin is created if absent, restarted when YouboraManager reports new
        // media, and stopped when there is no media.
        if (playingMedia != null) {
            if (youboraPlugin == null) {
                logd(YOUBORA_LOG, "create youbora plugin")
                createYouboraPlugin()
            } else if (YouboraManager.isNewMedia(playingMedia!!)) {
                logd(YOUBORA_LOG, "stop youbora plugin + create")
                youboraPlugin?.let { youboraPlugin -> YouboraManager.stop(youboraPlugin) }
                createYouboraPlugin()
            }
        } else {
            youboraPlugin?.let { youboraPlugin -> YouboraManager.stop(youboraPlugin) }
            youboraPlugin = null
        }
        // STOP must be sent before the tagger is dropped, because sendEvdeVioEvent notifies
        // the current streamingTagger.
        if (streamingTagger != null) {
            sendEvdeVioEvent(EventState.STOP)
            stopPending = false
            replaySeeking = false
            streamingTagger = null
        }
        // Offset polling restarts after a one-second delay for live items only.
        handler.removeCallbacks(liveOffsetRunnable)
        liveOffset = null
        if (playingMedia != null) {
            if (playingMedia.isLive()) {
                handler.postDelayed(liveOffsetRunnable, 1000L)
            }
            // Seeded so the new tagger has a position before the first LiveData update arrives.
            mediaPosition = playingMedia?.getLong(GoBrowserTree.defaultStartPositionKey) ?: 0L
            // The position lambdas prefer replayPosition, so an explicit seek position wins over
            // the last observed one.
            streamingTagger = playingMedia?.streamingTagger(
                tag,
                { replayPosition ?: mediaPosition.toInt() },
                { replayPosition ?: mediaPosition.toInt() }
            )
        }
        diffMode = "Live"
        logd(TRACKING_LOG, "${playingMedia?.description?.title} - onMediaItemTransition: $reason")
    }

    /**
     * On STATE_ENDED this does the same teardown as clear, but the observers and playingMedia are
     * kept; lastEventState stays STOP, so a repeated STOP is dropped.
     */
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        if (GoPlayer.get().adManager.isPlayingAd()) return
        if (Player.STATE_ENDED == state) {
            youboraPlugin?.let { youboraPlugin -> YouboraManager.stop(youboraPlugin) }
            youboraPlugin = null
            sendEvdeVioEvent(EventState.STOP)
            handler.removeCallbacks(liveOffsetRunnable)
            stopPending = false
            replaySeeking = false
            streamingTagger = null
            diffMode = "Live"
        }
        logd(TRACKING_LOG, "${playingMedia?.description?.title} - onPlaybackStateChanged: $state")
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
        // Acts only while the last sent state is PLAY. A change of mediaId stops the Youbora
        // plugin for both auto transitions and seeks.
        if (GoPlayer.get().adManager.isPlayingAd().not() && (lastEventState?.value == EventState.PLAY.value)) {
            logd(TRACKING_LOG, "onPositionDiscontinuity: START")
            when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                    val isSame = oldPosition.mediaItem?.mediaId == newPosition.mediaItem?.mediaId
                    logd(
                        TRACKING_LOG,
                        "onPositionDiscontinuity: BEFORE YOUBORA isSame($isSame) => old(${oldPosition.positionMs}) && new(${newPosition.positionMs})"
                    )
                    if (isSame.not()) {
                        youboraPlugin?.let { youboraPlugin ->
                            YouboraManager.stop(youboraPlugin)
                            this.youboraPlugin = null
                        }
                    }
                }
                Player.DISCONTINUITY_REASON_SEEK -> {
                    val isSame = oldPosition.mediaItem?.mediaId == newPosition.mediaItem?.mediaId
                    val oldPositionMs = oldPosition.positionMs
                    val newPositionMs = newPosition.positionMs
                    logd(
                        TRACKING_LOG,
                        "onPositionDiscontinuity: BEFORE YOUBORA isSame($isSame) => old($oldPositionMs) && new($newPositionMs)"
                    )
                    if (isSame.not()) {
                        youboraPlugin?.let { youboraPlugin ->
                            YouboraManager.stop(youboraPlugin)
                            this.youboraPlugin = null
                        }
                    }
                    // A seek within the same replay sends PAUSE at the old position and then PLAY
                    // at the new one. For example, 120000 to 300000 ms gives PAUSE(120000) and
                    // then PLAY(300000); the PAUSE changes lastEventState, so the PLAY is not
                    // dropped.
                    if (isSame && (oldPositionMs != newPositionMs) && playingMedia.isReplay()) {
                        replaySeeking = true
                        sendEvdeVioEvent(EventState.PAUSE, oldPositionMs.toInt())
                        sendEvdeVioEvent(EventState.PLAY, newPositionMs.toInt())
                    }
                    logd(
                        TRACKING_LOG,
                        "onPositionDiscontinuity: AFTER EVDEVIO isSame($isSame) => old($oldPositionMs) && new($newPositionMs)"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Call this before stopping the player so that the resulting isPlaying=false is not sent as
     * PAUSE.
     */
    fun playerGonnaStop() {
        stopPending = true
    }

    /**
     * Covers a live stream moving to a new schedule entry without any media item transition: the
     * old session gets STOP, and a new tagger is started with PLAY. If the new bundle is empty,
     * only playingMedia changes and no tagger is created.
     */
    fun onCurrentPlayingChanged(media: MediaMetadataCompat?) {
        if (GoPlayer.get().adManager.isPlayingAd() || media?.isAdMedia() == true) return
        val liveToLive = playingMedia?.isLive() == true && media?.isLive() == true
        val scheduleChanged = playingMedia?.scheduleId() != media?.scheduleId()
        // same live stream, new schedule entry
        if (liveToLive && scheduleChanged) {
            sendEvdeVioEvent(EventState.STOP)
            streamingTagger = null
            playingMedia = media
            media?.takeIf { !it.bundle.isEmpty() }?.let { newMedia ->
                youboraPlugin?.let { youboraPlugin -> YouboraManager.fireEvent(youboraPlugin, "new_content", newMedia) }
                handler.removeCallbacks(liveOffsetRunnable)
                liveOffset = null
                if (playingMedia.isLive()) {
                    handler.postDelayed(liveOffsetRunnable, 1000L)
                }
                mediaPosition = newMedia.getLong(GoBrowserTree.defaultStartPositionKey)
                // These lambdas read only mediaPosition, since replayPosition is set only for
                // replay media.
                streamingTagger = newMedia.streamingTagger(
                    tag,
                    { mediaPosition.toInt() },
                    { mediaPosition.toInt() }
                )
                updateTimeshifting()
                sendEvdeVioEvent(EventState.PLAY)
            }
        }
    }

    /**
     * Ignored during ads so ad positions never reach the tagger's position lambdas.
     */
    fun onMediaPositionChanged(position: Long) {
        if (GoPlayer.get().adManager.isPlayingAd()) return
        mediaPosition = position
        logd(EVDEVIO_LOG, "mediaPosition = $position")
    }

    /**
     * Consecutive equal states are dropped; two PAUSEs in a row send one. lastEventState is
     * updated even when there is no tagger, and only Live or Replay taggers are notified.
     */
    private fun sendEvdeVioEvent(state: EventState, positionMs: Int? = null) {
        if (lastEventState?.value == state.value) return
        lastEventState = state
        logd(EVDEVIO_LOG, "sendEvdeVioEvent $state")
        try {
            if (state == EventState.STOP && previousMedia?.isReplay() == true) {
                // nothing is done here
            }
            // For a replay with an explicit position, replayPosition is set around the notify so
            // that the tagger's lambdas return that position.
            if (playingMedia?.isReplay() == true && positionMs != null) {
                replayPosition = positionMs
                when (val sendTagger = streamingTagger) {
                    is LiveStreamingTagger -> sendTagger.notifyEvent(state)
                    is ReplayStreamingTagger -> sendTagger.notifyEvent(state)
                }
                replayPosition = null
            } else {
                when (val sendTagger = streamingTagger) {
                    is LiveStreamingTagger -> sendTagger.notifyEvent(state)
                    is ReplayStreamingTagger -> sendTagger.notifyEvent(state)
                }
            }
        } catch (exception: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val mediaId = playingMedia?.description?.mediaId ?: "mediaPlaying is null"
            val duration = playingMedia?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: "mediaPlaying is null"
            val progress = (exoplayer.get()?.currentPosition ?: "player is null")
            val customKeys = CustomKeysAndValues.Builder()
                .putString("MediaId", mediaId)
                .putString("MediaDuration", "$duration")
                .putString("MediaProgress", "$progress")
                .putBoolean("DidomiReady", DidomiManager.isReady())
                .putBoolean("DidomiError", DidomiManager.isError())
                .putString("EvdevioEvent", state.toString())
                .build()
            crashlytics.setCustomKeys(customKeys)
            crashlytics.recordException(exception)
        }
    }

    /**
     * A single main-looper handler, so the postDelayed and removeCallbacks calls on
     * liveOffsetRunnable all go through the same queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The offset is the window's default position minus the current position; for example, 3600000
     * - 3540000 gives 60000. The runnable reposts itself every second until removeCallbacks is
     * called.
     */
    private val liveOffsetRunnable = object : Runnable {
        override fun run() {
            val player = exoplayer.get()
            val currentWindowIndex = player?.currentMediaItemIndex ?: 0
            val timeline = Timeline.Window()
            val windowCount = player?.currentTimeline?.windowCount ?: ZERO
            liveOffset = if (windowCount > 0) {
                player?.currentTimeline?.getWindow(currentWindowIndex, timeline)
                timeline.defaultPositionMs - (player?.currentPosition ?: 0)
            } else {
                null
            }?.toInt()
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Does nothing unless the activity, the player and a media URI are all present; in that case
     * youboraPlugin keeps its previous value. A created plugin gets fireStart and a "new_content"
     * event.
     */
    private fun createYouboraPlugin() {
        val activity = activity.get()
        val player = exoplayer.get()
        logd(TRACKING_LOG, "createYouboraPlugin: $activity && $player && $playingMedia")
        if (activity != null && player != null && playingMedia?.description?.mediaUri != null) {
            playingMedia?.let { media ->
                youboraPlugin = YouboraManager.getPlugin(activity, player, media)
                logd(YOUBORA_LOG, "youbora plugin created = ${youboraPlugin?.options?.toBundle()}")
                youboraPlugin?.adapter?.fireStart()
                youboraPlugin?.let { youboraPlugin -> YouboraManager.fireEvent(youboraPlugin, "new_content", media) }
            }
        }
    }

    /**
     * An offset of at least 60000 ms means Timeshifting and 0 to 49999 means Live, while 50000 to
     * 59999 keeps the current mode. A stream at 55000 after timeshifting therefore stays
     * Timeshifting. STOP is sent only when the mode actually changes, and negative offsets are
     * ignored.
     */
    private fun updateTimeshifting() {
        if (playingMedia.isLive()) {
            val player = exoplayer.get()
            val currentWindowIndex = player?.currentMediaItemIndex ?: 0
            val timeline = Timeline.Window()
            val windowCount = player?.currentTimeline?.windowCount ?: ZERO
            val liveOffset = if (windowCount > 0) {
                player?.currentTimeline?.getWindow(currentWindowIndex, timeline)
                timeline.defaultPositionMs - (player?.currentPosition ?: 0)
            } else {
                null
            }
            if (liveOffset != null && liveOffset >= 0) {
                if (liveOffset >= 60000L) {
                    if (diffMode == "Live") {
                        sendEvdeVioEvent(EventState.STOP)
                    }
                    streamingTagger?.setMediaDiffMode("Timeshifting")
                    diffMode = "Timeshifting"
                    logd(EVDEVIO_LOG, "TimeShifting = DiffMode.Timeshifting")
                } else if (liveOffset in 0..49999) {
                    if (diffMode == "Timeshifting") {
                        sendEvdeVioEvent(EventState.STOP)
                    }
                    streamingTagger?.setMediaDiffMode("Live")
                    diffMode = "Live"
                    logd(EVDEVIO_LOG, "TimeShifting = DiffMode.Live")
                }
            }
        }
    }

    companion object {
        /**
         * Used as the window count when there is no player or timeline, which skips the offset
         * calculation.
         */
        const val ZERO = 0
        private const val TRACKING_LOG = "--RtlTrackingManager--"
        private const val YOUBORA_LOG = "--YouboraPlugin--"
        private const val EVDEVIO_LOG = "--EvdeVio--"
    }
}
