/*
 * Connects a screen to the shared music service connection and routes its LiveData streams to
 * overridable hooks. On construction it takes an Activity or a Fragment's view lifecycle owner
 * and, one flag per stream, subscribes to those streams. The default hooks keep the current state,
 * media, progress, ad and next-item flags in fields. Progress and media changes are saved through
 * PlaybackManager on an IO coroutine. Play helpers build MediaMetadataCompat from replays and call
 * playFromUri through transportControls, which stays null until the connection is ready. The
 * presenter also formats sleep-timer ticks in French, pausing playback at zero, and can listen to
 * a download service.
 */
package com.jaltevo.app.player

import android.app.Activity
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.player.actions.SendCommandLambda
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadService
import com.jaltevo.app.download.DownloadServiceManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.withContextIo
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class APlayerPresenter :
    DownloadService.DownloadServiceListener,
    TimerManager.Listener
{

    // Comes from GoPlayer.get(), so the presenter reads the same connection object that GoPlayer
    // exposes.
    val musicServiceConnection: MusicServiceConnection = GoPlayer.get().musicServiceConnection

    // Null when the configured timetable is not a SwitchTimetable, and then adding or removing the
    // timetable listener does nothing.
    val timetable: SwitchTimetable? = GoPlayer.get().timetable.let { if (it is SwitchTimetable) it else null }

    // Seeded from the stream's current value, so the presenter has media before the first observer
    // callback; it stays null if nothing has been posted yet.
    var currentMedia: MediaMetadataCompat? = musicServiceConnection.curPlayingSong.value
    // Holds the media that was current before the last change; onCurrentPlayingChanged saves it as
    // finished.
    var previousMedia: MediaMetadataCompat? = null
    var currentState: PlaybackStateCompat? = musicServiceConnection.playbackState.value
    // Holds the last mediaPosition value; launchMediaUpdate copies it before saving.
    var currentProgress = 0L
    var isPlayingAd = false
    var hasNextItem = false

    // Only the Activity constructor sets this to true.
    var isMainPresenter = false
    // When this is null, observe registers nothing and removeAudioObservers removes nothing.
    var lifecycleOwner: LifecycleOwner? = null

    // The running save job and the media it was started for, so a newer save of the same media
    // instance can cancel the older one.
    private var mediaJob: Job? = null
    private var mediaJobMedia: MediaMetadataCompat? = null
    // Holds the pending delayed call from setState.
    private var stateJob: Job? = null

    var downloadServiceManager = DownloadServiceManager()

    // Key under which this presenter registers with TimerManager.
    val KEY_SLEEP_TIMER = "SLEEP_TIMER"

    // Kept as one object so removeListener receives the same instance that addListener got.
    var timetableListener: SwitchTimetable.SwitchTimetableListener = object : SwitchTimetable.SwitchTimetableListener {
        override fun onTimetableChanged(wasNull: Boolean) {
            onTimetableHasChanged(wasNull)
        }
    }

    open fun onError(error: Event<Resource<Boolean>>?) {
        /* DO NOTHING BY DEFAULT */
    }
    open fun onPlaybackIsDesync(isDesync: Boolean) {
        /* DO NOTHING BY DEFAULT */
    }
    open fun onPlaybackSpeedChanged(speed: Float) {
        /* DO NOTHING BY DEFAULT */
    }
    open fun onMediaBufferChanged(bufferedPosition: Long) {
        /* DO NOTHING BY DEFAULT */
    }
    open fun onTimetableHasChanged(wasNull: Boolean) {
        /* DO NOTHING BY DEFAULT */
    }
    // togglePlayPause decides from currentState, so an override that skips super leaves that
    // decision on a stale state.
    open fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        currentState = playbackStateCompat
    }
    open fun onSleepProgress(formattedTimeRemaining: String?) {
        /* DO NOTHING BY DEFAULT */
    }
    open fun onHasNextItem(hasNextItem: Boolean) {
        this.hasNextItem = hasNextItem
    }
    open fun onIsPlayingAd(isPlayingAd: Boolean) {
        this.isPlayingAd = isPlayingAd
    }
    // Each position update saves the current media as not finished.
    open fun onMediaProgressChanged(mediaPosition: Long) {
        currentProgress = mediaPosition
        launchMediaUpdate(currentMedia, false)
    }
    // Uses reference comparison, so an equal but distinct metadata object still counts as a
    // change. The outgoing media is saved as finished, at whatever currentProgress holds at that
    // moment.
    open fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        if (mediaMetadataCompat === currentMedia) return
        previousMedia = currentMedia
        currentMedia = mediaMetadataCompat

        launchMediaUpdate(previousMedia, true)
    }

    // Returns false when the built metadata has no media URI. Otherwise it returns true, even when
    // transportControls is null and nothing is sent.
    suspend fun addReplayToMusicService(
        replay: Replay,
        content: Content,
        isCustom: Boolean = false
    ): Boolean? {
        return withContextIo {
            if (isCustom) {
                // Sends the clear command for the custom root id before the new item is requested.
                clearParent(null, true)
            }
            val metadata = replay.toMediaMetadataCompat(
                content.replayLocalId, content, content.title,
                playlistContentId = null,
                playlistPageNum = null
            )
            val mediaUri = metadata.description.mediaUri ?: return@withContextIo false
            transportControls?.playFromUri(mediaUri, metadata.bundle)
            true
        }
    }

    suspend fun playReplayList(
        mediaToPlay: Replay,
        replayList: List<Replay>,
        playlistContent: Content? = null,
        playlistPageNum: Int? = null
    ) {
        withContextIo {
            // The replay is matched by revoId, and its position becomes playlistPageNum; a match
            // on the third item gives 2.
            val index = replayList.indexOfFirst { mediaToPlay.revoId == it.revoId }
            // Nothing plays when the replay is not in the list or when no playlistContent is
            // given.
            if (index != -1 && playlistContent != null) {
                val metadata = mediaToPlay.toMediaMetadataCompat(
                    playlistContent.replayLocalId, playlistContent, playlistContent.title,
                    playlistContentId = playlistContent.id,
                    playlistPageNum = index
                )
                metadata.description.mediaUri?.let { mediaUri ->
                    transportControls?.playFromUri(mediaUri, metadata.bundle)
                }
            }
        }
    }

    fun playReplay(
        replay: Replay,
        content: Content,
        peoples: List<People>,
        playlistContent: Content? = null,
    ) {
        // A replay stored in PlaybackManager under the same revoId is preferred over the one
        // passed in.
        val playback = PlaybackManager.getPlayback(replay.revoId)
        val localMedia = playback?.replay ?: replay
        // Uses the people's names from getFullName(", "), falling back to content.title when that
        // result is blank.
        val title = peoples.getFullName(", ").ifBlank { null } ?: content.title
        val metadata = localMedia
            .toMediaMetadataCompat(
                content.replayLocalId, content, title,
                playlistContentId = playlistContent?.id,
                playlistPageNum = if (playlistContent == null) null else 0
            )
        metadata.description.mediaUri
            ?.apply {
                transportControls?.playFromUri(this, metadata.bundle)
            }
    }

    // Each flag enables one subscription. LiveData observers are added only when lifecycleOwner is
    // non-null, while the timetable and sleep-timer listeners are added regardless. Each call
    // creates new Observer objects, so calling this again registers a second set.
    fun observePlayback(
        listenState: Boolean,
        listenCurrentPlaying: Boolean,
        listenProgress: Boolean,
        listenSync: Boolean,
        listenBuffer: Boolean,
        listenSpeed: Boolean,
        addTimetableListener: Boolean,
        listenError: Boolean,
        listenIsPlayingAd: Boolean,
        addSleepTimerListener: Boolean,
        listenHasNextItem: Boolean
    ) {
        observe(listenState, musicServiceConnection.playbackState, Observer { onPlaybackStateChanged(it) })
        observe(listenCurrentPlaying, musicServiceConnection.curPlayingSong, Observer { onCurrentPlayingChanged(it) })
        observe(listenProgress, musicServiceConnection.mediaPosition, Observer { onMediaProgressChanged(it) })
        observe(listenSync, musicServiceConnection.isDesync, Observer { onPlaybackIsDesync(it) })
        observe(listenBuffer, musicServiceConnection.bufferedPosition, Observer { onMediaBufferChanged(it) })
        observe(listenSpeed, musicServiceConnection.playbackSpeed, Observer { onPlaybackSpeedChanged(it) })
        observe(listenError, musicServiceConnection.networkError, Observer { onError(it) })
        observe(listenIsPlayingAd, musicServiceConnection.isPlayingAd, Observer { onIsPlayingAd(it) })
        observe(listenHasNextItem, musicServiceConnection.hasNextItem, Observer { onHasNextItem(it) })
        if (addTimetableListener) {
            timetable?.addListener(timetableListener)
        }
        if (addSleepTimerListener) {
            TimerManager.addListener(KEY_SLEEP_TIMER, this)
        }
    }

    fun removeAudioObservers() {
        // Saves the current media's progress as not finished before the observers go away.
        launchMediaUpdate(currentMedia, false)
        // removeObservers(owner) removes every observer tied to this owner on each stream,
        // including ones added by other code with the same owner. The timetable listener is
        // removed only when an owner exists.
        lifecycleOwner?.also { owner ->
            musicServiceConnection.playbackState.removeObservers(owner)
            musicServiceConnection.curPlayingSong.removeObservers(owner)
            musicServiceConnection.mediaPosition.removeObservers(owner)
            musicServiceConnection.isDesync.removeObservers(owner)
            musicServiceConnection.bufferedPosition.removeObservers(owner)
            musicServiceConnection.playbackSpeed.removeObservers(owner)
            musicServiceConnection.networkError.removeObservers(owner)
            musicServiceConnection.isPlayingAd.removeObservers(owner)
            musicServiceConnection.hasNextItem.removeObservers(owner)
            timetable?.removeListener(timetableListener)
        }
    }

    // Truncates to whole seconds. For 3 725 000 ms that is 3725 s, split into 1 h, 2 min and 5 s,
    // giving "1 heure et 2 minutes restantes". For 45 000 ms it is 0 h, 0 min and 45 s, giving "45
    // secondes restantes". For 999 ms it is 0 s, so playback pauses and the text clears.
    final override fun onTimerTick(remainingMs: Long) {
        (remainingMs / 1000).toInt().also { diff ->
            if (diff >= 1) {
                val diffHour = diff / 3600
                val diffMin = (diff % 3600) / 60
                val diffSecond = diff % 60

                val isLessThanHour = diffHour == 0
                val isLessThanHourAndMin = isLessThanHour && diffMin == 0

                val hour = if (diffHour > 0) "$diffHour heure" else ""
                val and = if (diffHour > 0 && diffMin > 0) " et " else ""
                val min = when {

                    diffMin > 1 -> "$diffMin minutes restantes"

                    diffMin == 1 -> "1 minute restante"

                    else -> " restante"
                }
                val text = when {
                    isLessThanHourAndMin && diffSecond > 1 -> "$diffSecond secondes restantes"
                    // Covers 1 second, giving "1 seconde restante".
                    isLessThanHourAndMin -> "$diffSecond seconde restante"
                    isLessThanHour -> min
                    else -> hour + and + min
                }
                onSleepProgress(text)
            } else {
                transportControls?.pause()
                onSleepProgress(null)
            }
        }
    }

    // Finishing and cancelling both clear the sleep display.
    final override fun onTimerFinish() {
        onSleepProgress(null)
    }

    final override fun onTimerCanceled() {
        onSleepProgress(null)
    }

    // Cancels the previous update for the same media before starting a new one. The fresh scope
    // is not tied to any lifecycle.
    fun launchMediaUpdate(media: MediaMetadataCompat?, playbackFinished: Boolean) {
        // The progress is copied now so later position updates do not change what this job saves.
        val progress = currentProgress
        // Only a save of the same media instance is cancelled; a save started for a different
        // media keeps running.
        if (media === mediaJobMedia) mediaJob?.cancel()
        mediaJobMedia = media
        // A new scope is made on every call, so these jobs are not cancelled with the screen.
        mediaJob = CoroutineScope(Dispatchers.IO).launch {
            PlaybackManager.createPlaybackMedia(media, progress, playbackFinished)
        }
    }

    // Each call cancels the pending one, so when calls arrive within the delay (75 ms by default),
    // only the last runs, on the main thread.
    fun setState(stateListener: () -> Unit, duration: Long = 75L) {
        stateJob?.cancel()
        stateJob = CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            stateListener()
        }
    }

    fun <T> observe(enable: Boolean, liveData: LiveData<T>, observer: Observer<T>) {
        val owner = lifecycleOwner
        if (enable && owner != null) {
            liveData.observe(owner, observer)
        }
    }

    // Sends command 0 with the id once the connection is ready; nothing is sent when isCustom is
    // false and contentId is null.
    fun clearParent(contentId: String?, isCustom: Boolean = false) {
        val bundle = bundleOf("CLEAR_PARENT_MEDIA_ID" to if (isCustom) "com.jaltevo.goplayer.root.custom" else contentId)
        if (isCustom || contentId != null) {
            musicServiceConnection.whenReady(SendCommandLambda(0, bundle))
        }
    }

    /**
     *   *****************
     *       LIFECYCLE
     *   *****************
     */

    constructor(
        activity: Activity,
        observeState: Boolean = false,
        observeCurrentPlaying: Boolean = false,
        observeProgress: Boolean = false,
        observeSync: Boolean = false,
        observeBuffer: Boolean = false,
        observeSpeed: Boolean = false,
        observeTimetable: Boolean = false,
        observeError: Boolean = false,
        observeAd: Boolean = false,
        observeSleepTimer: Boolean = false,
        observeHasNextItem: Boolean = false
    ) {
        // The cast throws ClassCastException if the activity does not implement LifecycleOwner.
        lifecycleOwner = activity as LifecycleOwner
        isMainPresenter = true
        observePlayback(
            observeState,
            observeCurrentPlaying,
            observeProgress,
            observeSync,
            observeBuffer,
            observeSpeed,
            observeTimetable,
            observeError,
            observeAd,
            observeSleepTimer,
            observeHasNextItem
        )
    }

    constructor(
        fragment: Fragment?,
        observeState: Boolean = false,
        observeCurrentPlaying: Boolean = false,
        observeProgress: Boolean = false,
        observeSync: Boolean = false,
        observeBuffer: Boolean = false,
        observeSpeed: Boolean = false,
        observeTimetable: Boolean = false,
        observeError: Boolean = false,
        observeAd: Boolean = false,
        observeSleepTimer: Boolean = false,
        observeHasNextItem: Boolean = false
    ) {
        // A null fragment leaves no owner, so LiveData observers are skipped while the timetable
        // and sleep-timer listeners are still added. viewLifecycleOwner throws if the fragment's
        // view does not exist yet.
        lifecycleOwner = fragment?.viewLifecycleOwner
        observePlayback(
            observeState,
            observeCurrentPlaying,
            observeProgress,
            observeSync,
            observeBuffer,
            observeSpeed,
            observeTimetable,
            observeError,
            observeAd,
            observeSleepTimer,
            observeHasNextItem
        )
    }

    fun togglePlayPause() {
        // A null state, or any state other than playing, leads to play.
        if (currentState?.state == PlaybackStateCompat.STATE_PLAYING) {
            transportControls?.pause()
        } else {
            transportControls?.play()
        }
    }

    fun bindToDownloadService(context: Context) {
        // The listener is attached only when the callback reports true for download.
        downloadServiceManager.askBind(context) { download, binder, _ ->
            if (download) {
                val service = binder.service
                service.addDownloadServiceListener(this)
            }
        }
    }

    fun unbindToDownloadService(context: Context) {
        // The listener is removed before unbinding, so the service drops its reference to this
        // presenter first.
        downloadServiceManager.service?.removeDownloadServiceListener(this)
        downloadServiceManager.askUnbind(context)
    }

    // These download callbacks only log by default.
    override fun onDownloadStarted(download: Download) {
        logd("AbstractPlayerListener", "onDownloadStarted")
    }

    override fun onDownloadError(download: Download) {
        logd("AbstractPlayerListener", "onDownloadError")
    }

    override fun onDownloadFinished(download: Download) {
        logd("AbstractPlayerListener", "onDownloadFinished")
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        logd("AbstractPlayerListener", "onDownloadProgress")
    }

    // Null while the connection is not ready, so every call made through it does nothing until
    // then.
    val transportControls: MediaControllerCompat.TransportControls?
        get() = if (musicServiceConnection.isReady) musicServiceConnection.transportControls else null

}
