/*
 * Keeps a shared play queue, held in discoverList, that follows the replay the user last started,
 * and tops it up from one of three sources picked by playType: discover results for a replay,
 * finished downloads of the same radio, or paged replays of the current content.
 * onNewReplayClicked resets all state and cancels the running job, so fetches still in flight from
 * the previous selection are dropped. Fetches run on an IO scope, discoverList changes happen
 * under its own lock, and listeners are then told on the main thread.
 */
package com.jaltevo.app.playlist

import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlaylistManager {

    enum class Type {
        Replay,
        Download,
        Playlist
    }

    /**
     * Picks which request getMoreReplays runs; onNewReplayClicked sets it on each new selection.
     */
    var playType: Type = Type.Replay

    /**
     * Listeners are only iterated on Dispatchers.Main by the launches below.
     */
    val listeners = ArrayList<Listener>()

    /**
     * Cancelled by onNewReplayClicked so that older launches fail their isActive check.
     */
    var job: CompletableJob = Job()
    private var scope: CoroutineScope =  CoroutineScope(Dispatchers.IO + job)

    // Rebuilds the IO scope when the previous job is no longer usable
    fun ensureScope(): CoroutineScope {
        // After job.cancel() in onNewReplayClicked the next call lands here and builds a fresh job
        // and scope.
        if (!job.isActive || job.isCancelled || !scope.isActive) {
            job.cancel()
            job = Job()
            scope = CoroutineScope(Dispatchers.IO + job)
        }
        return scope
    }

    /**
     * Queue shared by the IO coroutines and callers; every read and write is inside
     * synchronized(discoverList).
     */
    val discoverList = ArrayList<Replay>()

    var currentContent: Content? = null
    var replayRepository: SydaZoRepository? = null

    /**
     * Zero means the next requestPlaylist fetches the first page; any other value means it fetches
     * the next page.
     */
    var pageCount = 0

    suspend fun requestPlaylist() : List<Replay> {
        if (currentContent == null) {
            return emptyList()
        }

        // The repository is built lazily from currentContent's id and reset to null by
        // onNewReplayClicked.
        if (replayRepository == null) {
            currentContent?.let {
                replayRepository = SydaZoRepository(it.id!!, Replay.Type.Audio)
            }
        }

        val replays = if (pageCount == 0) {
            pageCount++
            replayRepository?.getFirstPage(SydaZoRepository.Order.Descending) ?: return emptyList()
        } else {
            pageCount++
            replayRepository?.getNextPage() ?: return emptyList()
        }
        return replays
    }

    /**
     * Returns the downloaded replays of the same radio that come after the given one in reversed
     * order, e.g. downloads [A, B, C, D] reverse to [D, C, B, A], so B at index 2 yields [A].
     */
    suspend fun requestDownloads(replay: Replay) : List<Replay> {
        val radio = ScheduleManager.getRadioList().find { replay.radioId == it.slug } ?: return emptyList()
        val replays = DownloadManager.listDownload(slug = radio.slug).mapNotNull { download ->
            if (download.state == DownloadState.DOWNLOADED) download.replay else null
        }
        val reverseList = replays.reversed()
        val currentReplayIndex = reverseList.indexOf(replay)
        // The replay is missing, or it is the last entry, so nothing follows it.
        if (currentReplayIndex == -1 || currentReplayIndex + 1 > reverseList.lastIndex) {
            return emptyList()
        }
        return reverseList.subList(currentReplayIndex + 1, reverseList.lastIndex + 1)
    }

    suspend fun requestDiscover(replay: Replay) : List<Replay> {
        // Once the queue has items, its first replay is the seed for discover, so every later
        // fetch asks about the replay that started the queue.
        val programId = synchronized(discoverList) {
            if (discoverList.isNotEmpty()) discoverList.first().id else replay.id
        }
        val result = NetworkManager.executeRequest {
            NetworkManager.api.getDiscover(replay.radioId, programId)
        }
        if (result !is NetworkManager.ApiResult.Success) {
            return emptyList()
        }
        return result.value.map { it.toMobile() }
    }

    /**
     * Resets the paging, source and queue for a new selection; the order matters, because the job
     * is cancelled before getMoreReplays builds a new scope.
     */
    fun onNewReplayClicked(replay: Replay, content: Content? = null, type: Type = Type.Replay) {
        replayRepository = null
        pageCount = 0
        playType = type
        currentContent = content
        job.cancel()
        synchronized(discoverList) {
            discoverList.clear()
            // In playlist mode the clicked replay is not put first; the queue starts empty and is
            // filled from the content's pages.
            if (type != Type.Playlist) {
                discoverList.add(replay)
            }
        }
        getMoreReplays(replay, true)
    }

    fun removeReplay(replay: Replay) {
        ensureScope().launch {
            synchronized(discoverList) { discoverList.remove(replay) }
            withContext(Dispatchers.Main) {
                listeners.forEach { it.onReplayRemoved(replay) }
            }
        }
    }

    fun addMoreDownloads(replay: Replay) {
        if(playType == Type.Download) {
            ensureScope().launch {
                val replays = requestDownloads(replay)
                synchronized(discoverList) {
                    // Skips results from a launch whose job was cancelled by a newer selection
                    // while it was fetching.
                    if (!isActive) return@launch
                    discoverList.addAll(replays)
                }
                withContext(Dispatchers.Main) {
                    listeners.forEach { it.onNewReplaysFetched(replays) }
                }
            }
        }
    }

    /**
     * With isInit the listeners get the whole queue; otherwise they get only the replays this call
     * added.
     */
    fun getMoreReplays(fromReplay: Replay, isInit: Boolean = false) {
        ensureScope().launch {
            val replays = when (playType) {
                Type.Replay -> requestDiscover(fromReplay)
                Type.Download -> requestDownloads(fromReplay)
                Type.Playlist -> requestPlaylist()
            }
            // The copy is taken under the lock, so listeners on the main thread see a list that
            // later IO updates cannot change.
            val snapshot = synchronized(discoverList) {
                if (!isActive) return@launch
                discoverList.addAll(replays)
                discoverList.toList()
            }
            withContext(Dispatchers.Main) {
                listeners.forEach {
                    if (isInit) it.onInitDiscovery(snapshot) else it.onNewReplaysFetched(replays)
                }
            }
        }
    }

    interface Listener {
        fun onInitDiscovery(list: List<Replay>)
        fun onNewReplaysFetched(list: List<Replay>)
        fun onReplayRemoved(replay: Replay)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
