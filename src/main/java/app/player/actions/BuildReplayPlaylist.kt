/*
 * Turns a list of replays into playlist entries and starts playing them. For each replay it finds
 * the scheduled content whose replayLocalId matches the replay's programId, or falls back to the
 * playlist content. It then picks a people name for the entry. The collected entries go to
 * PlayReplayPlaylist on the main thread.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat

class BuildReplayPlaylist(
    private val content: Content?,
    private val replays: MutableList<Replay>,
    private val index: Int?,
    private val presenter: APlayerPresenter,
    private val replay: Replay
) {
    suspend fun run() {
        val values = ScheduleManager.getContent().values
        val mediaMetadataList = mutableListOf<MediaMetadataCompat>()

        val peopleMap = ScheduleManager.getPeople()
        var usePeopleName = content?.peopleIdList?.mapNotNull { peopleMap[it] }?.getFullName(", ")
        // Fallback name for any entry whose own content gives no people name: the playlist
        // content's people, else its title.
        if (usePeopleName == null) usePeopleName = content?.title

        replays.forEach { replay ->
            values.find { it.replayLocalId == replay.programId }.let { playContent ->

                val contentToUse = playContent ?: content
                val contentPeople = contentToUse?.peopleIdList?.mapNotNull { peopleMap[it] }?.getFullName(", ")

                val usePeopleName = if (contentPeople.isNullOrBlank()) usePeopleName else contentPeople

                // An entry is skipped when it has no content or no name.
                contentToUse?.takeIf { usePeopleName != null }?.let {
                    mediaMetadataList += replay.toMediaMetadataCompat(it.id, it, usePeopleName!!, playlistContentId = content?.id, playlistPageNum = index)
                }
            }
        }
        // PlayReplayPlaylist reads the first entry, so it runs only when there is at least one.
        if (mediaMetadataList.isNotEmpty()) {
            withContextMain { PlayReplayPlaylist(mediaMetadataList, presenter, replay).run() }
        }

    }
}
