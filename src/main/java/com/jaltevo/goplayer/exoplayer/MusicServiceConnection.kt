/*
 * Holds the client side of a media browser connection to MusicService and exposes the session's
 * state as LiveData. Connecting starts in the constructor. The internal MutableLiveData fields can
 * be written from elsewhere in the module, while callers read only the read-only views. Actions
 * given to whenReady are queued until isReady becomes true, then run once in the order added. A
 * main-thread loop publishes position and buffered position, and clear() stops that loop, drops
 * the ad listener and disconnects.
 */
package com.jaltevo.goplayer.exoplayer

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.music.lambda.MediaBrowserConnectionCallback
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource
import com.jaltevo.goplayer.settings.GoPlayerAdManager

class MusicServiceConnection(context: Context) : GoPlayerAdManager.AdManagerListener {

    /**
     * This class only ever sets it to false, in clear().
     */
    internal var isBound = false

    /** Once the connection becomes ready, every pending action is run. */
    var isReady = false
        /**
         * Setting true stores the field before draining the queue, all under the pendingActions
         * lock, so an action that calls whenReady runs at once instead of being queued again.
         */
        internal set(value) {
            if (value) {
                synchronized(pendingActions) {
                    field = value
                    pendingActions.forEach { it(this) }
                    pendingActions.clear()
                }
            } else {
                field = value
            }
        }

    /**
     * Filled by whenReady while not ready and emptied when isReady turns true; setting false later
     * does not refill it.
     */
    private val pendingActions = ArrayList<(MusicServiceConnection) -> Unit>()

    internal val _connected = MutableLiveData<Event<Resource<Boolean>>>()
    val isConnected: LiveData<Event<Resource<Boolean>>> = _connected
    internal val _networkError = MutableLiveData<Event<Resource<Boolean>>>()
    val networkError: LiveData<Event<Resource<Boolean>>> = _networkError

    internal val _playbackState = MutableLiveData<PlaybackStateCompat>()
    val playbackState
        get() : LiveData<PlaybackStateCompat> = _playbackState

    /** Null once the session's state is STATE_NONE (MediaControllerCallback posts it). */
    internal val _curPlayingSong = MutableLiveData<MediaMetadataCompat?>()
    val curPlayingSong
        get() : LiveData<MediaMetadataCompat?> = _curPlayingSong

    internal val _curQueue = MutableLiveData<List<MediaDescriptionCompat>>(listOf())
    /**
     * A cast, not a copy, so readers see every value posted to _curQueue.
     */
    val curQueuePlaying = _curQueue as LiveData<List<MediaDescriptionCompat>>

    internal val _playbackSpeed = MutableLiveData(1.0f)
    val playbackSpeed get() : LiveData<Float> = _playbackSpeed

    internal val _desync = MutableLiveData(false)
    val isDesync get() : LiveData<Boolean> = _desync

    private val _mediaPosition = MutableLiveData(0L)
    val mediaPosition get() : LiveData<Long> = _mediaPosition

    private val _bufferedPosition = MutableLiveData(0L)
    val bufferedPosition get() : LiveData<Long> = _bufferedPosition

    private val _playingAd = MutableLiveData(false)
    val isPlayingAd get(): LiveData<Boolean> = _playingAd

    internal val _hasNextItem = MutableLiveData(false)
    val hasNextItem get(): LiveData<Boolean> = _hasNextItem

    private val _hasPreviousItem = MutableLiveData(false)
    val hasPreviousItem get(): LiveData<Boolean> = _hasPreviousItem

    /**
     * Unlike the other flags it has no initial value, so observers are not called until it is
     * first set.
     */
    internal val _mediaHasEnded = MutableLiveData<Boolean>()
    val mediaHasEnded get(): LiveData<Boolean> = _mediaHasEnded

    internal val browserCallback: MediaBrowserConnectionCallback

    /**
     * Must stay above mediaBrowser: initializers run in declaration order, and mediaBrowser needs
     * browserCallback already set.
     */
    init {
        browserCallback = MediaBrowserConnectionCallback(this, context)
    }

    /**
     * connect() runs during construction, so the connection attempt begins as soon as this object
     * exists.
     */
    internal val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        context,
        ComponentName(context, MusicService::class.java),
        browserCallback, null
    ).apply { connect() }

    /**
     * Reading transportControls before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaController: MediaControllerCompat

    fun clear(adManager: GoPlayerAdManager) {
        isBound = false
        adManager.removeListener(this)
        // Removes every pending post of the runnable, which ends the self-rescheduling position
        // loop.
        handler.removeCallbacks(positionRunnable)
        mediaBrowser.disconnect()
    }

    /**
     * Returns whatever addListener reports.
     */
    fun setAdManagerListener(adManager: GoPlayerAdManager) : Boolean {
        return adManager.addListener(this)
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    /**
     * Returns true if the action ran immediately, false if it was queued for when the connection
     * becomes ready.
     */
    fun whenReady(action: MusicServiceConnection.() -> Unit): Boolean {
        return if (isReady) {
            action(this)
            true
        } else {
            pendingActions.add(action)
            false
        }
    }

    /**
     * The playback position is checked every half second.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Ends by calling checkPlaybackPosition, so it reschedules itself and keeps running until
     * clear removes it.
     */
    internal val positionRunnable = Runnable {
        // With no playback state yet, nothing is published, but the loop still continues.
        playbackState.value?.let { playbackPosition ->
            _mediaPosition.postValue(playbackPosition.currentPlaybackPosition)
            _bufferedPosition.postValue(playbackPosition.bufferedPosition)
        }
        checkPlaybackPosition()
    }

    @SuppressLint("RestrictedApi")
    fun checkPlaybackPosition(): Boolean = handler.postDelayed(positionRunnable, 500)

    val transportControls : MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * postValue allows calls from any thread; the value reaches observers later on the main
     * thread.
     */
    override fun onPlayingAdChanged(isPlayingAd: Boolean) {
        _playingAd.postValue(isPlayingAd)
    }

}
