package com.jaltevo.app.local

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import replay.queue.activeReplays

/**
 * The replays this device keeps for the user: the ones started (with their saved position, from
 * PlaybackManager) and the downloaded ones (DownloadManager), and the programmes they belong to.
 * Screens read it to restore listening positions and to list replays without the network.
 */
class LocalReplayRepository {

    /**
     * A programme known only through its local replays: its content, its radio and no schedule.
     */
    class LocalProgram(val content: Content, val radio: Radio, val schedule: Schedule?)

    /**
     * Started replays first, most recent first, then the downloaded ones not already listed.
     * includeHistory keeps the replays listened to the end; onlyDownloaded leaves out the started
     * ones; forceRefresh asks PlaybackManager to fetch the playbacks again first.
     */
    suspend fun getLocalReplay(
        radioSlug: String? = null,
        includeHistory: Boolean = false,
        onlyDownloaded: Boolean = false,
        forceRefresh: Boolean = false
    ): List<Replay> {
        if (forceRefresh) PlaybackManager.refresh()
        val downloaded = DownloadManager.listDownload(slug = radioSlug)
            .filter { it.state == DownloadState.DOWNLOADED }
            .map { it.replay }
        if (onlyDownloaded) return downloaded
        val started = activeReplays(reversed = true, includeRead = includeHistory, skipProgressCheck = false)
            .filter { radioSlug == null || it.radioId == radioSlug }
        return (started + downloaded).distinctBy { it.id }
    }

    /**
     * The local replays of one programme, matched on the replays' programId.
     */
    suspend fun getReplays(programId: String): List<Replay> =
        getLocalReplay().filter { it.programId == programId }

    suspend fun getLocalReplayListByContent(radioSlug: String, content: Content): List<Replay> =
        getLocalReplay(radioSlug).filter { it.programId == content.replayLocalId }

    /**
     * The programme of a local replay; throws NoSuchElementException when the schedule data holds
     * none.
     */
    suspend fun findProgramMatchFromLocalCoroutine(replay: Replay): Content =
        ScheduleManager.getContent().values.first { it.replayLocalId == replay.programId }

    /**
     * The programme whose id is contentId, when a local replay belongs to it and its radio is known;
     * null otherwise.
     */
    suspend fun getProgram(contentId: String): LocalProgram? {
        val content = ScheduleManager.getContent()[contentId] ?: return null
        if (getLocalReplay().none { it.programId == content.replayLocalId }) return null
        val radio = ScheduleManager.getRadioList().firstOrNull { it.slug == content.radioId } ?: return null
        return LocalProgram(content, radio, null)
    }

    /**
     * The full local list: started replays, those listened to the end included, and downloads.
     */
    suspend fun getFullReplayList(): List<Replay> = getLocalReplay(includeHistory = true)

    /**
     * The programme whose id is contentId, from the schedule data kept on the device; null for a
     * null or unknown id.
     */
    suspend fun getContentById(contentId: String?): Content? =
        contentId?.let { ScheduleManager.getContent()[it] }

    /**
     * Whether this device keeps a replay of content for radio, played or downloaded; read at once
     * from what PlaybackManager and DownloadManager hold, so that the screen can ask while binding.
     */
    fun hasContent(radio: Radio, content: Content): Boolean =
        PlaybackManager.get(radio.slug).any { it.replay?.programId == content.replayLocalId } ||
            DownloadManager.listDownload(slug = radio.slug)
                .any { it.state == DownloadState.DOWNLOADED && it.replay.programId == content.replayLocalId }
}
