/*
 * Media browser service that owns playback: onCreate builds the media session, its connector, the
 * notification manager, the playback preparer and the player listener, then wraps the active
 * player (the cast player when a cast session is available, else the local ExoPlayer) in
 * CustomForwardingPlayer. The service keeps its own queue, currentIndex and currentPlaying next to
 * the player's media items, and playQueue, updateLocaleFile, updateMedia and the item-transition
 * handler keep them in step by replacing player items at the same index and seeking back. The
 * forwarding player rewrites seeks and position reads for live items and ads, pushes a recomputed
 * playback state into the session on each read, and reports sync through a session event. onCreate
 * must finish building the connector and notification manager before switchPlayer binds the first
 * player, and onDestroy tears all of it down.
 */
package com.jaltevo.goplayer.exoplayer

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import com.bumptech.glide.RequestManager
import com.jaltevo.goplayer.di.PlayerInjectorUtils
import com.jaltevo.goplayer.exoplayer.callbacks.MusicPlaybackPreparer
import com.jaltevo.goplayer.exoplayer.callbacks.MusicPlayerEventListener
import com.jaltevo.goplayer.exoplayer.callbacks.MusicPlayerNotificationListener
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.isConstrainToLiveEdge
import com.jaltevo.goplayer.other.isEqual
import com.jaltevo.goplayer.other.needToUpdateBeforePlay
import com.jaltevo.goplayer.other.toExoMediaItem
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.abs
import app.music.lambda.MediaMetadataProviderImpl
import app.music.lambda.MetadataUpdateLambda
import app.music.lambda.QueueNavigator as MusicQueueNavigator
import app.music.lambda.ServiceActionLambda
import app.music.lambda.autoPlayCollector
import app.music.lambda.loadMoreItemsCoroutine
import app.player.actions.CallbackDispatcher

class MusicService : MediaBrowserServiceCompat() {

    /**
     * Assigned in onCreate; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var glide: RequestManager
    lateinit var exoplayer: ExoPlayer
    lateinit var goMusicSource: GoMusicSource
    lateinit var musicNotificationManager: MusicNotificationManager
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Cancelling serviceScope in onDestroy cancels this job and with it every coroutine launched
     * on serviceScope.
     */
    private val serviceJob = Job()
    // Main-thread scope that serviceJob cancels (AppUtils.createMainScope, inlined: AppUtils is not
    // in the build).
    val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * Has its own job, separate from serviceJob, so onDestroy cancels it on its own; used for
     * media preparation, loading more items and metadata initialisation.
     */
    val ioScope = CoroutineScope(Dispatchers.IO)

    lateinit var musicPlayerEventListener: MusicPlayerEventListener

    /**
     * Created on first read of castPlayer by ServiceActionLambda, which yields null where cast is
     * unavailable.
     */
    private val castPlayerLazy: Lazy<CastPlayer?> = lazy { ServiceActionLambda(this, 0)() as CastPlayer? }
    /**
     * Each read returns the same lazily created instance or null, so every use must handle null.
     */
    val castPlayer: CastPlayer? get() = castPlayerLazy.value
    /**
     * The item the service treats as playing; most lookups compare it to other items by media id.
     */
    var currentPlaying: MediaMetadataCompat? = null

    /**
     * Service-side copy of the playlist loaded into the player; in-place updates use the same
     * index in both lists, so the two are kept in the same order.
     */
    var queue = mutableListOf<MediaMetadataCompat>()
    var currentIndex = 0

    /**
     * Reacts to the player moving to another item: resyncs currentPlaying and currentIndex with
     * the queue, asks for more items near the end and starts the preroll path; onCreate hands it
     * to MusicPlayerEventListener.
     */
    inner class MediaItemTransitionHandler {
        /**
         * Does nothing when currentPlaying is null. Items flagged by needToUpdateBeforePlay are
         * paused and prepared on the IO scope with this handler passed along; other items go
         * straight to the preroll.
         */
        fun nextMediaTransitionProcess() {
            currentPlaying?.let { meta ->
                if (meta.needToUpdateBeforePlay()) {
                    // Pausing first keeps the old item from playing while the background
                    // preparation runs.
                    currentPlayer.playWhenReady = false
                    ioScope.launch {
                        // Preroll runs with the updated or the original metadata.
                        prepareMedia(this@MusicService, meta, this@MediaItemTransitionHandler)
                    }
                } else {
                    startPreroll(meta)
                }
            }
        }

        /**
         * Hands the metadata, player, connector and preparer to the ad manager, together with
         * stopSessionConnector as a callback and an AdPlaybackStateHandler for this service.
         */
        fun startPreroll(meta: MediaMetadataCompat) {
            // Set before onPreroll so the seek commands and position overrides in
            // CustomForwardingPlayer already treat playback as an ad.
            GoPlayer.get().adManager.setPlayingAd(true)
            if (currentPlayer.playWhenReady)
                currentPlayer.playWhenReady = false
            GoPlayer.get().adManager.onPreroll(
                meta, currentPlayer, mediaSessionConnector, musicPlaybackPreparer,
                { stopSessionConnector() },
                AdPlaybackStateHandler(this@MusicService)
            )
        }

        /**
         * Returns early when the reported id is already currentPlaying. On a cast player the
         * reported id is replaced by the queue item at the cast player's index, falling back to
         * the first queue item and then to currentPlaying; for example cast index 5 with a queue
         * of 3 resolves to index 0.
         */
        fun onMediaItemTransition(media: String?, isAutomatic: Boolean) {
            if (currentPlaying?.description?.mediaId == media) return
            Log.d("--itemChanged--", "==========================================")
            Log.d("--itemChanged--", "onMediaChanged: <$media>")
            var playingItemID = media
            // wrappedPlayer is the player this wrapper was built around, so this is true only
            // while casting.
            if (currentPlayer.wrappedPlayer == castPlayer) {
                castPlayer?.let { player ->
                    if (player.currentMediaItemIndex in 0..queue.lastIndex) {
                        currentIndex = player.currentMediaItemIndex
                        playingItemID = queue[currentIndex].description.mediaId
                    } else if (queue.isNotEmpty()) {
                        currentIndex = 0
                        playingItemID = queue[0].description.mediaId
                    } else
                        playingItemID = currentPlaying?.description?.mediaId
                }
            }
            // Only an id found in the queue moves currentPlaying and currentIndex; an unknown id
            // leaves both unchanged.
            playingItemID?.let { id ->
                queue.find { it.description.mediaId == id }?.let { realPlaying ->
                    currentPlaying = realPlaying
                    queue.indexOf(realPlaying).let { if (it != -1) currentIndex = it }
                }
            }
            // At the last item more items are requested in the background, with no list passed.
            if (!currentPlayer.hasNextMediaItem()) queryNewMedias()
            // Every item change that passes the early return resets the speed to normal.
            currentPlayer.setPlaybackSpeed(1f)
            currentPlaying?.let { current ->
                Log.d("--itemChanged--","onMediaChanged: current = <${current.description.mediaId}>")
                nextMediaTransitionProcess()
            }
        }
    }
    private val mediaItemTransitionHandler = MediaItemTransitionHandler()

    var isForegroundService = false
    lateinit var musicPlaybackPreparer: MusicPlaybackPreparer
    lateinit var musicQueueNavigator: MusicQueueNavigator
    lateinit var mediaMetadataProvider: MediaMetadataProviderImpl

    /**
     * Assigned only by switchPlayer; seeks, queue changes and position reads in this service go
     * through it, while onDestroy stops and releases the underlying players directly.
     */
    lateinit var currentPlayer: CustomForwardingPlayer
    /**
     * Builds its parts in dependency order: Glide, ExoPlayer and the music source, then the
     * session, whose token is published to browser clients, the notification manager, preparer,
     * connector and listener, and only then switchPlayer, which needs the connector and
     * notification manager. Tracking is attached to the local ExoPlayer only.
     */
    override fun onCreate() {
        Log.d("--MusicService--", "onCreate")
        super.onCreate()

        glide = PlayerInjectorUtils.provideGlideInstance(this)
        exoplayer = PlayerInjectorUtils.provideExoPlayer(this)
        goMusicSource = PlayerInjectorUtils.provideMusicSource()
        // Runs on the main scope; onLoadChildren waits for this fetch through whenReady.
        serviceScope.launch { goMusicSource.fetchMediaData() }

        // Null when the package has no launch intent, leaving the session with no activity to
        // open; newer Android versions require a mutability flag on PendingIntents.
        val activityIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        mediaSession = MediaSessionCompat(this, "--MusicService--")
            .apply {
                setSessionActivity(activityIntent)
                isActive = true
        }
        // Publishing the token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken

        musicNotificationManager =
            MusicNotificationManager(this, mediaSession.sessionToken,
                MusicPlayerNotificationListener(this), glide,
                newSongCallback = { }
            )

        // Forwards to the member updateMedia with onUpdateDone left null; inside onCreate the name
        // resolves to this local function, so the preparer's updateMedia lambda below calls it.
        fun updateMedia(mediaId: String, bundle: Bundle, playAfterUpdate: Boolean) {
            this.updateMedia(mediaId, bundle, playAfterUpdate)
        }

        // updateLocaleFile and updateMedia here run the member logic of this service, so updates
        // driven by the preparer also rewrite queue entries and player items.
        musicPlaybackPreparer =
            MusicPlaybackPreparer(goMusicSource,
                playerPrepared = CallbackDispatcher(this, 2),
                onRequestCurrentMetadata = { ServiceActionLambda(this, 2)() },
                onUpdateChildren = { parentId -> MetadataUpdateLambda(this, 2)(parentId) },
                onClearParent = { parentId -> MetadataUpdateLambda(this, 3)(parentId) },
                onClickBackToStart = { ServiceActionLambda(this, 3)() },
                updateLocaleFile = { mediaId, isAd, localFilePath ->
                    updateLocaleFile(mediaId, isAd, localFilePath)
                },
                addNewMedia = { media, isFirst -> goMusicSource.addMedia(media, isFirst) },
                updateMedia = { mediaId, bundle, playAfterUpdate ->
                    updateMedia(mediaId, bundle, playAfterUpdate)
                }
            )

        mediaMetadataProvider = MediaMetadataProviderImpl(this)
        musicQueueNavigator = MusicQueueNavigator(this)
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {

            // Skip-to-next, skip-to-previous and queue-item actions are not in this mask; with
            // MediaSessionConnector those come from the queue navigator set below.
            setEnabledPlaybackActions(PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                    PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
                    PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED)
            setPlaybackPreparer(musicPlaybackPreparer)
            setQueueNavigator(musicQueueNavigator)
            setMediaMetadataProvider(mediaMetadataProvider)
        }

        // Gets the transition handler plus callbacks for a missing file, changed metadata and an
        // item that has ended.
        musicPlayerEventListener = MusicPlayerEventListener(this,
            musicNotificationManager, mediaItemTransitionHandler,
            handleFileNotFound = { ServiceActionLambda(this, 1)() },
            handleMetadataChanged = { MetadataUpdateLambda(this, 0)(it) },
            mediaHasEnded = { MetadataUpdateLambda(this, 1)(it) }
        )
        // Attached to the raw ExoPlayer, not the wrapper, so it sees the player's own positions
        // and events.
        exoplayer.addListener(musicPlayerEventListener)
        // Logs player events to logcat under the given tag.
        exoplayer.addAnalyticsListener(EventLogger(null, "--GoPlayer--"))

        // Runs on the main scope, so onDestroy stops it with serviceJob.
        serviceScope.launch { autoPlayCollector(this@MusicService) }

        // This first read of castPlayer creates it; an already available cast session makes the
        // cast player the first target.
        val activePlayer =
            if (castPlayer != null && castPlayer!!.isCastSessionAvailable) castPlayer!!
            else exoplayer
        // With no previous player, switchPlayer only binds the wrapper and shows the notification;
        // no queue is replayed.
        switchPlayer(null, activePlayer)

        // Tracking is bound to the local ExoPlayer even when the cast player starts as active.
        GoPlayer.get().trackingManager.onCreate(exoplayer)
        exoplayer.addAnalyticsListener(GoPlayer.get().trackingManager)
    }

    // Points the stored media at a new URI and refreshes it wherever it is used
    fun updateLocaleFile(
        mediaId: String,
        isAd: Boolean,
        localFilePath: String? = null,
        playAfterUpdate: Boolean = false,
    ) {
        // Three cases follow: the id is currentPlaying, the id is elsewhere in the queue, or it is
        // only in the source; this lookup is made before any of them changes the queue.
        val currentMeta = queue.find { it.description.mediaId == mediaId }
        // Picks the local path for non-ad media when one is given, else keeps the item's current
        // URI, or an empty string when the metadata or its URI is null. Example: isAd false with a
        // path gives the path; isAd true gives the old URI even if a path is given.
        val uriResolver: (MediaMetadataCompat?) -> String = { meta ->
            if (!isAd && localFilePath != null) localFilePath
            else meta?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""
        }

        // Case one: the item is currentPlaying; its copy gets the new URI and, when a path is
        // given, the file path key.
        if (currentPlaying?.description?.mediaId == mediaId) {
            val newUri = uriResolver(currentPlaying)
            val updatedMeta = currentPlaying?.copy()?.apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, newUri)
                localFilePath?.let { putString("com.jaltevo.goplayer.media.file.path.key", it) }
            }?.build()
            currentPlaying = updatedMeta

            updatedMeta?.let { meta ->
                goMusicSource.updateMedia(meta)
                // True while the player is buffering or ready and no ad plays; playWhenReady is
                // not checked, so a paused but prepared player counts too.
                val wasPlaying = currentPlayer.playbackState != Player.STATE_ENDED
                        && currentPlayer.playbackState != Player.STATE_IDLE
                        && !GoPlayer.get().adManager.isPlayingAd()
                val shouldUpdateImmediately = wasPlaying || playAfterUpdate
                val lastIndex = queue.lastIndex
                // Update queue, also when the player is left alone, so that a later play finds
                // currentPlaying in it
                val indexInQueue = currentIndex
                // The slot written is currentIndex, not a search by id, so it is the slot the
                // service treats as playing.
                if (indexInQueue in 0..lastIndex) {
                    queue[indexInQueue] = meta
                }

                // When neither holds, only the queue, currentPlaying and the source change and the
                // player keeps its old item.
                if (shouldUpdateImmediately) {
                    // Read before the item is removed, because removing the current item moves the
                    // player to another one.
                    val savedPosition = currentPlayer.realCurrentPosition
                    // Reading isPlaying on the wrapper also runs its sync and live-edge checks.
                    val shouldStartPlayback = currentPlayer.isPlaying || playAfterUpdate
                    // Replace media item in player without changing index if possible
                    val count = currentPlayer.mediaItemCount
                    // Removing only an index inside the player's list and inserting at the same
                    // index swaps the item in place: index 2 of 4 items is removed and re-added at
                    // 2, leaving 4 items.
                    if (currentIndex in 0 until count) {
                        currentPlayer.removeMediaItem(currentIndex)
                    }
                    currentPlayer.addMediaItem(
                        currentIndex, meta.toExoMediaItem(
                            meta.getString("com.jaltevo.goplayer.mediaItem.mime.type")
                        )
                    )
                    // The player is prepared again and sought back to the same index and saved raw
                    // position so playback resumes where it was.
                    currentPlayer.prepare()
                    currentPlayer.seekTo(currentIndex, savedPosition)
                    currentPlayer.playWhenReady = shouldStartPlayback
                }
            }
        } else if (currentMeta != null) {
            val index = queue.indexOf(currentMeta)
            if (index != -1) {
                val newUri = uriResolver(currentMeta)

                val updatedMeta = currentMeta.copy().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, newUri)
                    localFilePath?.let { putString("com.jaltevo.goplayer.media.file.path.key", it) }
                }.build()

                queue[index] = updatedMeta
                goMusicSource.updateMedia(updatedMeta)

                val isPlaying = currentPlayer.playbackState != Player.STATE_ENDED
                        && currentPlayer.playbackState != Player.STATE_IDLE
                        && !GoPlayer.get().adManager.isPlayingAd()
                if (isPlaying) {
                    // Replace media item in player if it's playing
                    if (index in 0 until currentPlayer.mediaItemCount) {
                        currentPlayer.removeMediaItem(index)
                    }
                    currentPlayer.addMediaItem(
                        index,
                        updatedMeta.toExoMediaItem(
                            updatedMeta.getString(
                                "com.jaltevo.goplayer.mediaItem.mime.type"
                            )
                        )
                    )
                }
            }
        } else {
            // Case three: the id is neither playing nor queued, so only the source copy changes; a
            // null from getMedia makes this a no-op.
            goMusicSource.getMedia(mediaId)?.let { media ->
                val newUri = uriResolver(media)
                val updatedMeta = media.copy().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, newUri)
                    localFilePath?.let { putString("com.jaltevo.goplayer.media.file.path.key", it) }
                }.build()

                goMusicSource.updateMedia(updatedMeta)
            }
        }
    }

    /**
     * One specific client package gets a separate root id and every other client gets the default
     * root; a root is returned for every client.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot {
        val rootId = if (clientPackageName == "com.sollevel") "com.jaltevo.goplayer.waze"
        else "com.jaltevo.goplayer.root"
        return MediaBrowserServiceCompat.BrowserRoot(rootId, null)
    }

    /**
     * MediaBrowserServiceCompat requires detach() before returning when no result has been sent
     * yet; a false from whenReady is taken to mean the block will send later, the items once the
     * source is initialized or null when it failed.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        val resultsSent = goMusicSource.whenReady { isInitialized ->
            if (isInitialized) {
                result.sendResult(goMusicSource.getMediaItems(parentId).toMutableList())
            } else {
                result.sendResult(null)
            }
        }
        if (!resultsSent) {
            result.detach()
        }
    }

    /**
     * The intent is passed to the music source before the base class handles it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        goMusicSource.onStartCommand(intent, flags, startId)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * When the app task is removed, the global player state is cleared and the current player
     * stopped with its items emptied; the service itself is not stopped here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d("--MusicService--", "onTaskRemoved")
        GoPlayer.clear()
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
        super.onTaskRemoved(rootIntent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }
    
    /**
     * Teardown order: the session is deactivated and released, the notification hidden, both
     * coroutine scopes cancelled, the connector detached from player, navigator and preparer, then
     * the cast and local players are stopped, unhooked from the listener and released.
     */
    override fun onDestroy() {
        Log.d("--MusicService--", "onDestroy")
        mediaSession.apply {
            isActive = false
            release()
        }
        musicNotificationManager.hideNotification()
        serviceScope.cancel()
        ioScope.cancel()

        mediaSessionConnector.apply {
            setPlayer(null)
            setQueueNavigator(null)
            setPlaybackPreparer(null)
        }
        castPlayer?.stop()
        castPlayer?.removeListener(musicPlayerEventListener)
        castPlayer?.release()
        exoplayer.stop()
        exoplayer.removeListener(musicPlayerEventListener)
        exoplayer.release()
        super.onDestroy()
    }

    /**
     * Sent as a custom session event with the flag in its bundle: false when playback returns to
     * the default position or moves to another item, true after manual seeks and whenever the
     * player reports it is not playing.
     */
    private fun setDesync(isDesync: Boolean) {
        mediaSession.sendSessionEvent("PLAYER_SYNC", bundleOf("PLAYER_SYNC_VALUE" to isDesync))
    }

    /**
     * Passed to the ad manager as the preroll callback: puts the notification in ad mode and makes
     * the connector re-publish metadata and playback state; reconnectSessionConnector reverses the
     * notification flag and also refreshes the queue.
     */
    fun stopSessionConnector() {
        musicNotificationManager.setPlayingAd(true)
        mediaSessionConnector.invalidateMediaSessionMetadata()
        mediaSessionConnector.invalidateMediaSessionPlaybackState()
    }

    /**
     * Wraps whichever player is active: seek and position methods are rewritten for live items and
     * ads, each position or buffer read pushes a recomputed playback state into the session, and
     * realCurrentPosition gives the unwrapped position.
     */
    inner class CustomForwardingPlayer(player: Player) : ForwardingPlayer(player) {
        /**
         * Read from settings on each access, so changes take effect on the next isPlaying check.
         */
        private val liveEdgeConstraintLimit
                get() = GoPlayer.get().settings.playbackBehavior.liveEdgeConstraintLimit

        /**
         * Play/pause is always advertised. Seeking within an item is off during an ad or for items
         * constrained to the live edge; moving between items is off during an ad or with at most
         * one item; all other commands follow the wrapped player.
         */
        override fun isCommandAvailable(command: Int): Boolean {
            if (command == Player.COMMAND_PLAY_PAUSE) return true
            return when (command) {
                Player.COMMAND_SEEK_TO_DEFAULT_POSITION, Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
                Player.COMMAND_SEEK_BACK, Player.COMMAND_SEEK_FORWARD ->
                    if (GoPlayer.get().adManager.isPlayingAd()
                        || currentPlaying != null && currentPlaying!!.isConstrainToLiveEdge()) false
                    else super.isCommandAvailable(command)
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT,
                Player.COMMAND_SEEK_TO_MEDIA_ITEM ->
                    if (GoPlayer.get().adManager.isPlayingAd() || mediaItemCount <= 1) false
                    else super.isCommandAvailable(command)
                else -> super.isCommandAvailable(command)
            }
        }

        /**
         * Ads are never reported as seekable, whatever the wrapped player says.
         */
        override fun isCurrentMediaItemSeekable(): Boolean {
            if (GoPlayer.get().adManager.isPlayingAd()) return false
            return super.isCurrentMediaItemSeekable()
        }

        /**
         * Only a position from zero up to the duration sets the desync flag; when the duration is
         * unknown it is C.TIME_UNSET, a very negative value, so no position passes.
         */
        override fun seekTo(positionMs: Long) {
            super.seekTo(positionMs)
            if (positionMs != C.TIME_UNSET && positionMs <= duration)
                setDesync(true)
            handlePlaybackPosition()
        }

        /**
         * Resyncs, resumes through this wrapper's play(), which may reload the whole queue, and
         * republishes the position.
         */
        override fun seekToDefaultPosition() {
            setDesync(false)
            super.seekToDefaultPosition()
            play()
            handlePlaybackPosition()
        }

        /**
         * Uses the raw position for the step and the corrected position for live items. Non-live:
         * step back, clamped at 0. Live with a non-negative raw target: if corrected minus s is
         * negative, it steps back only by the corrected amount. Example: s 10000, raw 60000,
         * corrected 4000 gives -6000, so it seeks to 60000 - 4000 = 56000, the corrected zero.
         * Live with a negative target only sets desync.
         */
        override fun seekBack() {
            if (currentPlaying?.isConstrainToLiveEdge() == true) return
            val s = GoPlayer.get().settings.playbackBehavior.seekBackIncrement
            val newPosition = realCurrentPosition - s
            val otherValuePosition = currentPosition - s
            if (newPosition >= 0 && !isCurrentMediaItemLive)
                // super.seekTo goes straight to the wrapped player, skipping this class's seekTo
                // override and its desync logic.
                super.seekTo(newPosition)
            else if (newPosition < 0 && !isCurrentMediaItemLive)
                super.seekTo(0)
            else if (isCurrentMediaItemLive && newPosition >= 0) {
                if (otherValuePosition < 0) super.seekTo(realCurrentPosition - (s - otherValuePosition * -1))
                else super.seekTo(newPosition)
            }
            setDesync(true)
            handlePlaybackPosition()
        }

        /**
         * Steps forward from the raw position; past the duration a live item jumps to its default
         * position and others go to the duration through the overridden seekTo. Example: raw 50000
         * plus 15000 against duration 60000 sends a non-live item to 60000.
         */
        override fun seekForward() {
            if (currentPlaying?.isConstrainToLiveEdge() == true) return
            val seekForwardIncrement = GoPlayer.get().settings.playbackBehavior.seekForwardIncrement
            val newPosition = realCurrentPosition + seekForwardIncrement
            if (newPosition <= duration)
                super.seekTo(newPosition)
            else if (isCurrentMediaItemLive)
                seekToDefaultPosition()
            else
                seekTo(duration)
            handlePlaybackPosition()
        }

        /**
         * Calls the wrapped player directly so no override runs. At the last item a live item
         * restarts at its default position via C.TIME_UNSET, while a non-live last item stays
         * where it is.
         */
        override fun seekToNext() {
            Log.d("--MusicService--", "seekToNext: ")
            setDesync(false)
            if (hasNextMediaItem()) wrappedPlayer.seekToNextMediaItem()
            else if (isCurrentMediaItemLive) wrappedPlayer.seekTo(wrappedPlayer.currentMediaItemIndex, C.TIME_UNSET)
            handlePlaybackPosition()
        }

        /**
         * For the current live item, positionMs is read as a corrected position: its difference
         * from the corrected currentPosition is applied to the raw position. Example: corrected
         * 4000, raw 60000, request 1000 gives a delta of -3000 and a raw seek to 57000; past the
         * duration it jumps to the default position. Other cases pass through.
         */
        override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
            setDesync(true)
            if (currentMediaItemIndex == mediaItemIndex
                && isCurrentMediaItemLive && positionMs != C.TIME_UNSET) {
                val otherValuePosition = positionMs - currentPosition
                val newPosition = realCurrentPosition + otherValuePosition
                if (newPosition <= duration)
                    super.seekTo(mediaItemIndex, newPosition)
                else
                    seekToDefaultPosition()
            } else
                super.seekTo(mediaItemIndex, positionMs)
            handlePlaybackPosition()
        }

        /**
         * A non-live item restarts at 0 when it is past restartOnPreviousLimit (0 or below turns
         * this off) or has no previous item; otherwise it steps back if a previous item exists.
         * Example: limit 3000 at 5000 restarts, at 2000 with a previous item goes back. The
         * position here is the raw one.
         */
        override fun seekToPrevious() {
            setDesync(false)
            val currentPosition = wrappedPlayer.currentPosition
            val restartOnPreviousLimit = GoPlayer.get().settings.playbackBehavior.restartOnPreviousLimit
            if (restartOnPreviousLimit > 0 && !isCurrentMediaItemLive && currentPosition > restartOnPreviousLimit
                || !hasPreviousMediaItem() && !isCurrentMediaItemLive)
                wrappedPlayer.seekTo(0)
            else if (hasPreviousMediaItem())
                wrappedPlayer.seekToPreviousMediaItem()
            handlePlaybackPosition()
        }

        /**
         * Runs after every seek and on each position or buffer read. Live: state position is the
         * timetable-corrected position and buffer is default position minus raw plus corrected;
         * default 120000, raw 100000, corrected 30000 gives buffer 50000. During an ad only the
         * state code is replaced, keeping the session's last position. Otherwise nothing is
         * written and the raw values are returned.
         */
        fun handlePlaybackPosition(returnBuffer: Boolean = false): Long {
            if (isCurrentMediaItemLive) {
                val playbackState = mediaSession.controller.playbackState
                val corrected = GoPlayer.get().timetable.getCorrectedPosition(currentPlayer)
                val bufferedPos = getDefaultPosition() - realCurrentPosition + corrected
                mediaSession.setPlaybackState(
                    PlaybackStateCompat.Builder(playbackState)
                        .setBufferedPosition(bufferedPos)
                        .setState(
                            GoPlayer.get().adManager.adPlaybackState?.state ?: playbackState.state,
                            corrected, playbackState.playbackSpeed
                        )
                        .build()
                )
                return if (returnBuffer) bufferedPos else corrected
            } else if (GoPlayer.get().adManager.isPlayingAd()) {
                val playbackState = mediaSession.controller.playbackState
                mediaSession.setPlaybackState(
                    PlaybackStateCompat.Builder(playbackState).apply {
                        GoPlayer.get().adManager.adPlaybackState?.let { setState(it.state, playbackState.position, playbackState.playbackSpeed) }
                    }.build()
                )
            }
            return if (returnBuffer) wrappedPlayer.bufferedPosition else wrappedPlayer.currentPosition
        }

        /**
         * The default start position of the wrapped player's current window, used as the live-edge
         * reference by handlePlaybackPosition and isPlaying.
         */
        fun getDefaultPosition(): Long {
            val currentMediaItemIndex = wrappedPlayer.currentMediaItemIndex
            val currentWindow = wrappedPlayer.currentTimeline.getWindow(currentMediaItemIndex, Timeline.Window())
            return currentWindow.defaultPositionMs
        }

        /**
         * Items constrained to the live edge are moved to their default position first. An errored
         * or idle player gets the whole queue reloaded, forced, at the raw position with playback
         * on; otherwise playback just resumes.
         */
        override fun play() {
            currentPlaying?.let { meta ->
                if (meta.isConstrainToLiveEdge()) {
                    setDesync(false)
                    super.seekToDefaultPosition()
                }
            }
            if (playerError != null || playbackState == Player.STATE_IDLE)
                playQueue(queue, currentPlaying, true, realCurrentPosition, false)
            else
                super.play()
        }

        /**
         * Each read goes through handlePlaybackPosition, so reading the position also republishes
         * the session state.
         */
        override fun getCurrentPosition(): Long {
            return handlePlaybackPosition()
        }

        override fun getBufferedPosition(): Long {
            return handlePlaybackPosition(returnBuffer = true)
        }

        /**
         * Reading this has side effects: not playing sets desync; while playing, a raw position
         * equal to the window default resyncs, and a live-edge-constrained item more than
         * liveEdgeConstraintLimit away jumps back. Example: limit 5000, edge 100000, position
         * 93000 gives a gap of 7000, so seekToDefaultPosition runs.
         */
        override fun isPlaying(): Boolean {
            val result = wrappedPlayer.isPlaying
            if (!result)
                setDesync(true)
            else {
                try {
                    val currentMediaItemIndex = wrappedPlayer.currentMediaItemIndex
                    val currentTimeline = wrappedPlayer.currentTimeline
                    val currentWindow = currentTimeline.getWindow(currentMediaItemIndex, Timeline.Window())
                    val liveEdge = currentWindow.defaultPositionMs
                    val position = wrappedPlayer.currentPosition
                    val isEdge = abs(liveEdge - position) > liveEdgeConstraintLimit
                    if (position == liveEdge)
                        setDesync(false)
                    else if (currentPlaying?.isConstrainToLiveEdge() == true && isEdge)
                        seekToDefaultPosition()
                } catch (e: Exception) {  }
            }
            handlePlaybackPosition()
            return result
        }

        /**
         * ForwardingPlayer's own getCurrentPosition, bypassing the override above; used wherever a
         * raw position is saved or stepped from.
         */
        val realCurrentPosition: Long get() = super.getCurrentPosition()
    }

    /**
     * The new wrapper is bound to the connector before items are moved. If the source has no
     * media the new player is left empty and stopped. Otherwise the queue is replayed, forced, at the
     * old position. The old player is stopped last.
     */
    fun switchPlayer(previousPlayer: Player?, newPlayer: Player) {
        if (previousPlayer == newPlayer) return
        musicNotificationManager.hideNotification()
        // A new wrapper is built on every switch, and the connector is pointed at it before any
        // items move.
        currentPlayer = CustomForwardingPlayer(newPlayer)
        mediaSessionConnector.setPlayer(currentPlayer)
        if (previousPlayer != null) {
            // State and position come from the raw previous player, read before it is stopped at
            // the end.
            val states = previousPlayer.playbackState
            if (!goMusicSource.hasMedia()) {
                currentPlayer.clearMediaItems()
                currentPlayer.stop()
            } else if (states != Player.STATE_IDLE && states != Player.STATE_ENDED) {
                playQueue(queue, currentPlaying, previousPlayer.playWhenReady, previousPlayer.currentPosition, true)
            }
        }
        // The notification is given the raw new player, not the wrapper.
        musicNotificationManager.showNotification(newPlayer)
        previousPlayer?.stop()
        previousPlayer?.clearMediaItems()
    }

    /**
     * Loads a playlist into the player, or, when it is the same list and nothing forces a reload,
     * only seeks. Positions below -1 are clamped to -1, which means the item's default position.
     */
    fun playQueue(playlist: List<MediaMetadataCompat>,
                  playingItem: MediaMetadataCompat?, playWhenReady: Boolean,
                  playbackStartPositionMs: Long, forceFlag: Boolean) {

        // -1 stands for the default position of the item
        val positionMs = if (playbackStartPositionMs < -1L) -1L else playbackStartPositionMs
        // indexOf matches by equality, so a playingItem not in the playlist gives -1.
        currentIndex = if (playingItem == null) 0 else playlist.indexOf(playingItem)

        // The seek-only path needs an equal queue, no force flag, an index within the player's
        // items, no player error and playWhenReady false, so a call with playWhenReady true always
        // reloads the list.
        if (queue.isEqual(playlist) && !forceFlag
            && currentIndex < currentPlayer.mediaItemCount
            && currentPlayer.playerError == null && playWhenReady == false) {
            if(positionMs == -1L)
                currentPlayer.seekToDefaultPosition(currentIndex)
            else
                currentPlayer.seekTo(currentIndex, positionMs)
        }
        else {
            queue = playlist.toMutableList()
            val exoMediaItems = queue.map { it.toExoMediaItem(it.getString("com.jaltevo.goplayer.mediaItem.mime.type")) }
            currentPlayer.setMediaItems(exoMediaItems, currentIndex, positionMs)
            currentPlayer.prepare()
            currentPlayer.playWhenReady = playWhenReady
            // After loading, a -1 position is resolved by seeking to the current item's default
            // position.
            if (positionMs == -1L) currentPlayer.seekToDefaultPosition()
            // Metadata initialisation for the new queue runs in the background and does not hold
            // up playback.
            ioScope.launch { goMusicSource.initMetadata(queue) }
        }
        // More items are requested when the playlist has one item or playback starts on its last
        // item; a playlist of 5 starting at index 4 triggers a request.
        if (playlist.size == 1 || currentIndex == playlist.lastIndex)
            queryNewMedias(playlist)
    }

    /**
     * Returns the launched Job so callers can wait on or cancel the load; a null list is passed on
     * to the loader unchanged.
     */
    fun queryNewMedias(queue: List<MediaMetadataCompat>? = null): Job {
        return ioScope.launch { loadMoreItemsCoroutine(this@MusicService, queue) }
    }

    /**
     * Makes newMedia current and replaces it in the queue by id. The player item is swapped only
     * when the player's current item has the same id, by removing and re-adding at currentIndex,
     * so currentIndex must match the player's current index; it is then prepared and sought back
     * to the raw position.
     */
    fun updateCurrentMedia(
        newMedia: MediaMetadataCompat,
        playAfterUpdate: Boolean = true
    ) {
        currentPlaying = newMedia
        val index = queue.indexOfFirst { it.description.mediaId == newMedia.description.mediaId }
        if (index != -1) {
            queue[index] = newMedia
        }
        val currentMediaId = currentPlayer.currentMediaItem?.mediaId
        if (currentMediaId == newMedia.description.mediaId) {
            val savedPosition = currentPlayer.realCurrentPosition
            currentPlayer.removeMediaItem(currentIndex)
            currentPlayer.addMediaItem(
                currentIndex,
                newMedia.toExoMediaItem(newMedia.getString("com.jaltevo.goplayer.mediaItem.mime.type"))
            )
            currentPlayer.prepare()
            currentPlayer.seekTo(currentIndex, savedPosition)
            if (playAfterUpdate) {
                // With playAfterUpdate false, playWhenReady keeps its previous value instead of
                // being set to false.
                currentPlayer.playWhenReady = true
            }
        }
    }

    /**
     * The source applies the bundle to the item, given the queued copy if there is one; a null
     * result skips the player update. The result goes to updateCurrentMedia when it is
     * currentPlaying, to updateMediaInQueue when it is only queued, and nowhere otherwise.
     */
    fun updateMedia(
        mediaId: String,
        bundle: Bundle,
        playAfterUpdate: Boolean = true,
        onUpdateDone: ((MediaMetadataCompat?) -> Unit)? = null,
    ) {
        val currentMeta = queue.find { it.description.mediaId == mediaId }
        val updatedMeta = goMusicSource.updateMedia(mediaId, bundle, currentMeta)
        updatedMeta?.let { newMeta ->
            val isCurrentMedia = currentPlaying?.description?.mediaId == newMeta.description?.mediaId
            val isInQueue = queue.indexOfFirst { it.description.mediaId == newMeta.description.mediaId } != -1
            when {
                isCurrentMedia -> updateCurrentMedia(newMeta, playAfterUpdate)
                isInQueue -> updateMediaInQueue(newMeta)
                else -> {}
            }
            // The early return keeps onUpdateDone from running twice; the call below covers the
            // case where the source returned null, so the callback always gets currentPlaying
            // once.
            if (onUpdateDone != null) {
                onUpdateDone(currentPlaying)
                return
            }
        }
        onUpdateDone?.invoke(currentPlaying)
    }

    /**
     * Replaces the queued entry by id, then replaces the first player item with the same id at
     * that item's own index, so here the queue and player order need not match. An id missing from
     * the queue changes nothing.
     */
    fun updateMediaInQueue(
        newMedia: MediaMetadataCompat,
    ) {
        val index = queue.indexOfFirst { it.description.mediaId == newMedia.description.mediaId }
        if (index != -1) {
            queue[index] = newMedia
            // Replace the matching item in the player's media items
            for (i in 0 until currentPlayer.mediaItemCount) {
                val mediaItem = currentPlayer.getMediaItemAt(i)
                if (mediaItem.mediaId == newMedia.description.mediaId) {
                    currentPlayer.removeMediaItem(i)
                    currentPlayer.addMediaItem(
                        i,
                        newMedia.toExoMediaItem(newMedia.getString("com.jaltevo.goplayer.mediaItem.mime.type"))
                    )
                    break
                }
            }
        }
    }

    /**
     * Counterpart of stopSessionConnector: takes the notification out of ad mode and makes the
     * connector re-publish metadata, playback state and the queue.
     */
    fun reconnectSessionConnector() {
        musicNotificationManager.setPlayingAd(false)
        mediaSessionConnector.invalidateMediaSessionMetadata()
        mediaSessionConnector.invalidateMediaSessionPlaybackState()
        mediaSessionConnector.invalidateMediaSessionQueue()
    }

    companion object {
        /**
         * A val fixed at 0, so it never holds a real duration.
         */
        val curSongDuration: Long = 0L
    }
}
