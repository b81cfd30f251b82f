/*
 * Keeps the logged-in user's replay playbacks in memory, mirrors them to preferences as JSON and
 * schedules a WorkManager job to push changed entries to the server. Player progress arrives
 * through createPlaybackMedia and addOrUpdate(replayId, position), which hands the position to
 * savePlaybackPosition on an IO coroutine. The Replay-based addOrUpdate and updatePlaybackState
 * rebuild one Playback, notify the UI and count listeners, save the whole list and call
 * scheduleUpload. init must run first so playbacks and pendingUpdates are loaded before any upload
 * is scheduled, and the upload worker rereads the stored JSON rather than the in-memory list.
 */
package com.jaltevo.app.account

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.formatToFullServerDate
import com.jaltevo.app.extension.launch
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.PlaybackUpdate
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.Melvarel
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import app.concurrent.futures.AppUtils
import account.PlaybackSyncJob
import account.savePlaybackPosition
import account.syncPlaybacks
import java.util.Date
import java.util.concurrent.TimeUnit

object PlaybackManager {

    /**
     * Restored from preferences at construction; while it is null, checkIfNeedToFetch does nothing
     * and update fetches with a null date.
     */
    private var lastFetchDate : Date?
    private var scope : CoroutineScope
    /**
     * Parent job of scope; getScope replaces both once this job is no longer active.
     */
    private var scopeJob = Job()
    private val workManager = WorkManager.getInstance(SwitchApplication.get())
    val playbackListenerList = arrayListOf<PlaybackListener>()
    val uiListeners = arrayListOf<ReplayPodcastUIListener>()
    val preferences = PreferenceManager(SwitchApplication.get())
    /**
     * Changed entries are removed and re-appended, so the end of the list holds the most recently
     * changed ones, which getHistoricReplayList relies on.
     */
    var playbacks = mutableListOf<Playback>()
    /**
     * Filled only by initPlaybacks from preferences; the upload worker replays each entry through
     * addOrUpdate.
     */
    var pendingUpdates = mutableListOf<PlaybackUpdate>()
    /**
     * 10 seconds in milliseconds, 10000; positions below it are not saved and not counted.
     */
    private val minSavedPosition = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS)

    init {
        scope = CoroutineScope(Dispatchers.Main + scopeJob)
        lastFetchDate = preferences.lastPlaybackFetchDate
    }

    /**
     * Does nothing while logged out; the sync runs on the main-thread scope from getScope.
     */
    fun fetchPlaybacks(date: String?, refresh : Boolean) {
        if (Session.isLoggedIn()) {
            getScope().launch {
                syncPlaybacks(date, refresh)
            }
        }
    }

    fun addFetchedPlayback(playback: Playback) {
        if (Session.isLoggedIn()) {
            val replay = playback.replay
            if (replay != null) {
                // Progress is in seconds and duration in seconds, so progress 30 and duration 120
                // give a thousandage of 250 and a saved position of 30000 ms.
                replay.savedThousandage = ((playback.progress ?: 0).toFloat() / replay.duration * 1000).toInt()
                replay.savedPosition = ((playback.progress ?: 0) * 1000).toLong()
            }
            // Appended with no duplicate check, so fetching the same playback twice leaves two
            // entries.
            playbacks.add(playback)
        }
    }

    /**
     * Persists first, then caches the date that checkIfNeedToFetch and update read.
     */
    fun setLastFetch(date: Date) {
        preferences.saveLastPlaybackFetchDate(date)
        lastFetchDate = date
    }

    fun getScope(): CoroutineScope {
        // A cancelled or completed job makes the scope unusable for launch, so a fresh job and
        // scope are built.
        if (!scopeJob.isActive || scopeJob.isCancelled || !scope.isActive) {
            scopeJob.cancel()
            scopeJob = Job()
            scope = CoroutineScope(Dispatchers.Main + scopeJob)
        }
        return scope
    }

    fun initPlaybacks() {
        if (Session.isLoggedIn()) {
            // Each stored list is decoded independently and a missing one becomes empty; while
            // logged out both lists keep their current contents.
            val jsonNoReplayList = preferences.jsonLocalPlaybackNoReplay
            pendingUpdates = if (jsonNoReplayList != null) {
                NetworkManager.json.decodeFromString(ListSerializer(PlaybackUpdate.serializer()), jsonNoReplayList).toMutableList()
            } else mutableListOf()

            val jsonList = preferences.jsonLocalPlayback
            playbacks = if (jsonList != null) {
                NetworkManager.json.decodeFromString(ListSerializer(Playback.serializer()), jsonList).toMutableList()
            } else mutableListOf()
        }
    }

    private fun scheduleUpload() {
        if (Session.isLoggedIn()) {
            // Scheduling happens only when a pending update exists or some playback is flagged for
            // upload.
            if (!pendingUpdates.isNullOrEmpty() || playbacks.any { it.needToBeUpdatedOnServer }) {
                // Cancelling by tag first means an earlier queued upload is replaced by the one
                // enqueued below.
                workManager.cancelAllWorkByTag("PLAYBACK_UPLOAD_TAG")

                val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                // The worker runs only with a connected network; if it asks for a retry, the delay
                // grows linearly from 10000 ms.
                val uploadWorkRequest = OneTimeWorkRequest.Builder(PaybackUploadWorker::class.java)
                        .addTag("PLAYBACK_UPLOAD_TAG")
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .build()
                workManager.enqueue(uploadWorkRequest)
            }
        }
    }

    fun addListener(listener : PlaybackListener) {
        playbackListenerList.add(listener)
    }

    fun addOrUpdate(replayId: String, position: Long) {
        // Positions under 10 s, a logged-out user or a playing ad skip the save; the launched
        // coroutine is not tied to scopeJob, so getScope's cancellation does not stop it.
        if (Session.isLoggedIn() && position >= minSavedPosition &&
                GoPlayer.get().musicServiceConnection.isPlayingAd.value != true) {
            CoroutineScope(Dispatchers.IO).launch {
                savePlaybackPosition(replayId, position)
            }
        }
    }

    /**
     * The player hands over the media it plays (on each progress tick) or leaves (finished), with
     * its position; only a replay has a playback. A finished media is saved at its duration, so
     * addOrUpdate records it as read.
     */
    fun createPlaybackMedia(media: MediaMetadataCompat?, progress: Long, playbackFinished: Boolean) {
        val replayId = media?.takeIf { it.isReplay() }?.mediaId() ?: return
        addOrUpdate(replayId, if (playbackFinished) media.duration() else progress)
    }

    fun addUIListener(listener : ReplayPodcastUIListener) {
        uiListeners.add(listener)
    }

    fun checkIfNeedToFetch() {
        // Refetches from the last fetch date once more than 3600000 ms have passed, so a fetch 90
        // minutes ago triggers it and one 30 minutes ago does not.
        if (lastFetchDate != null && AppUtils.now() - lastFetchDate!!.time > TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)) {
            fetchPlaybacks(lastFetchDate?.formatToFullServerDate(), false)
        }
    }

    /**
     * pendingUpdates and any queued upload are left as they are, and no listener is told.
     */
    fun clear() {
        playbacks = mutableListOf()
        preferences.saveLastPlaybackFetchDate(null)
        lastFetchDate = null
        preferences.clearLocalPlayback()
    }

    /**
     * Counts unfinished playbacks: saved position of at least 10 s, progress below duration, and
     * not deleted.
     */
    fun count() : Int {
        return playbacks.count {
            (it.replay?.savedPosition?: 0) >= minSavedPosition &&
                    (it.progress ?: 0) < (it.replay?.duration?: 0) &&
                    it.state != Playback.State.DELETED.ordinal
        }
    }

    fun get(slug: String? = null) : List<Playback> {
        return if (slug != null) {
            // With a slug a new filtered list is returned; without one the live mutable list
            // itself is returned.
            playbacks.filter { it.radio == slug }
        } else {
            playbacks
        }
    }

    /**
     * Returns the replays the user started but did not finish, optionally filtered by radio [slug]
     * and limited to the last [count], most recent first.
     */
    fun getHistoricReplayList(slug : String? = null, count: Int? = null): List<Replay> {
        // Filters on the replay's radioId, whereas get filters on the playback's radio field.
        var list = playbacks.filter {
            (it.replay?.savedPosition?: 0) >= minSavedPosition &&
                    (it.progress ?: 0) < (it.replay?.duration?: 0) &&
                    it.state != Playback.State.DELETED.ordinal && (slug == null || it.replay?.radioId == slug)
        }.mapNotNull { it.replay }
        // With 5 matches and count 2, the last two are kept and then reversed so the newest comes
        // first.
        if (count != null) {
            list = list.takeLast(count)
        }
        return list.asReversed()
    }

    /**
     * Matches on the replay's revoId, not on the playback's replayId.
     */
    fun getPlayback(revoId: String): Playback? {
        return playbacks.find { it.replay?.revoId == revoId }
    }

    fun init() {
        // Loading must come before scheduling so scheduleUpload sees the restored lists.
        initPlaybacks()
        scheduleUpload()
    }

    /**
     * Only the in-memory list changes; nothing is persisted and no listener is told.
     */
    fun remove(replayId: String) {
        playbacks.removeAll { it.replayId == replayId }
    }

    fun removeListener(listener : PlaybackListener) {
        playbackListenerList.remove(listener)
    }

    fun removeUIListener(listener : ReplayPodcastUIListener) {
        uiListeners.remove(listener)
    }

    fun update(refresh : Boolean = false) {
        if (Session.isLoggedIn()) {
            fetchPlaybacks(lastFetchDate?.formatToFullServerDate(), refresh)
        }
    }

    fun updatePlaybackState(state: Int, replay: Replay ) {
        // A deletion is still applied while an ad is playing
        val isDeletedAd = GoPlayer.get().musicServiceConnection.isPlayingAd.value == true &&
                state == Playback.State.DELETED.ordinal
        // True unless the user is logged in, the saved position is at least 10 s and no ad plays.
        val isNotPlayerThreshold = !(Session.isLoggedIn() && replay.savedPosition >= minSavedPosition &&
                GoPlayer.get().musicServiceConnection.isPlayingAd.value != true)

        // A deletion during an ad goes through even when the threshold check fails, e.g. while
        // logged out.
        if (!isDeletedAd && isNotPlayerThreshold) return

        var playback = getPlayback(replay.revoId)

        if (playback != null) {
            // The entry is taken out here and re-added below, which moves it to the end of the
            // list.
            val idx = playbacks.indexOfFirst { it.replayId == playback?.replayId }
            if (idx > -1) {
                playbacks.removeAt(idx)
            }
            playback.state = state
            playback.updatedAt = Date().formatToFullServerDate()
            playback.needToBeUpdatedOnServer = true
            // Deleting zeroes progress and positions, so count and getHistoricReplayList no longer
            // include it.
            if (state == Playback.State.DELETED.ordinal) {
                for(listener in playbackListenerList) {
                    listener.remove(replay.id)
                }
                playback.progress = 0
                playback.replay?.savedPosition = 0
                playback.replay?.savedThousandage = 0
            }
        } else {
            // A replay with no entry gets a new one with progress 0, already flagged for upload.
            playback = Playback(replay.id, Date().formatToFullServerDate(), state, replay.radioId, 0, replay, true)
        }

        Melvarel.sendPlaybackEvent(playback)
        playbacks.add(playback)

        for(listener in uiListeners) {
            listener.updateStateUi(state, replay)
        }

        for(listener in playbackListenerList) {
            listener.playbackCountChange(count())
        }

        // The full list is saved after each change so the worker finds the upload flag in
        // preferences.
        val json = NetworkManager.json.encodeToString(ListSerializer(Playback.serializer()), playbacks)
        preferences.saveJsonLocalPlayback(json)
        scheduleUpload()
    }

    fun updateReplay(replayId: String) {
        if (Session.isLoggedIn()) {
            getScope().launch {
                PlaybackSyncJob(replayId).run()
            }
        }
    }

    fun refresh() {
        // A null date asks syncPlaybacks for a fetch with no start date.
        fetchPlaybacks(null, false)
    }

    fun addOrUpdate(replay: Replay) {
        // STARTED is kept for a replay with no existing entry.
        var state = Playback.State.STARTED.ordinal
        var isPlayBack = false

        if (Session.isLoggedIn() && replay.savedPosition >= minSavedPosition &&
                GoPlayer.get().musicServiceConnection.isPlayingAd.value != true) {

            var idx = playbacks.indexOfFirst { it.replayId == replay.id }
            if (idx > -1) {
                // A replay already READ stays READ; any other earlier state becomes STARTED.
                state = if (playbacks[idx].state != Playback.State.READ.ordinal) {
                    Playback.State.STARTED.ordinal
                } else {
                    Playback.State.READ.ordinal
                }
                playbacks.removeAt(idx)
            }

            // Within the last 3 seconds the replay counts as read and its position is reset
            if ((replay.duration * 1000L) - 3000L < replay.savedPosition) {
                for (listener in playbackListenerList) {
                    listener.remove(replay.id)
                }
                replay.savedThousandage = 0
                replay.savedPosition = 0
                state = Playback.State.READ.ordinal
                isPlayBack = true
            }
            val playback =
                Playback(replay.id, Date().formatToFullServerDate(), state, replay.radioId, (replay.savedPosition / 1000).toInt(), replay, true)
            Melvarel.sendPlaybackEvent(playback)

            playbacks.add(playback)
            for (listener in uiListeners) {
                listener.updateStateUi(state, replay, isPlayBack)
            }

            for (listener in playbackListenerList) {
                listener.playbackCountChange(count())
                // Each count listener also receives the updated replay.
                playback.replay?.let { listener.update(it) }
            }

            val json = NetworkManager.json.encodeToString(ListSerializer(Playback.serializer()), playbacks)
            preferences.saveJsonLocalPlayback(json)
            scheduleUpload()
        }
    }

    class PaybackUploadWorker(val context: Context, params: WorkerParameters)
        : Worker(context, params) {

        var uploadStarted = false

        /**
         * Works from the stored JSON; result stays failure when no entry is flagged, otherwise it
         * comes from UploadPlaybacksAction, with null treated as failure.
         */
        override fun doWork(): Result {
            val preferenceManager = PreferenceManager(context)
            var result: Result
            val jsonList = preferenceManager.jsonLocalPlayback

            val localPlaybacks = if (jsonList != null) {
                NetworkManager.json.decodeFromString(ListSerializer(Playback.serializer()), jsonList).toMutableList()
            } else mutableListOf<Playback>()

            // These saves are launched on IO coroutines and are not awaited before the upload
            // below.
            pendingUpdates.forEach { update ->
                addOrUpdate(update.replayId, update.position)
            }

            result = Result.failure()

            val playbacksToUpload = localPlaybacks.filter(Playback::needToBeUpdatedOnServer).toMutableList()
            if (playbacksToUpload.isNotEmpty()) {
                // Blocks the worker thread until the upload coroutine on the main thread
                // completes.
                runBlocking(Dispatchers.Main) {
                    result = UploadPlaybacksAction(localPlaybacks, this@PaybackUploadWorker, playbacksToUpload) ?: Result.failure()
                }
            }

            return result
        }
    }
}
