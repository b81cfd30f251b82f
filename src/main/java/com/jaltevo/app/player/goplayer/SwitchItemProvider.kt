/*
 * Supplies more queue items when playback reaches the end of the player's playlist.
 * onPlaylistEndReached checks whether any queued item carries a playlist content id. If so, it
 * pages further through that content's audio replays with loadReplayItems; otherwise it asks the
 * network for discover items keyed by the first and last queued media ids. Both paths build
 * metadata from ScheduleManager's content and people maps and drop items whose media id is already
 * queued.
 */
package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.goplayer.settings.GoPlayerItemProvider

class SwitchItemProvider : GoPlayerItemProvider() {

    // Loads the next page of audio replays for the playlist content of the last queued item.
    suspend fun loadReplayItems(
        queue: List<MediaMetadataCompat>
    ): List<MediaMetadataCompat> {
        // An empty queue, or a last item without a playlist content id, yields no new items.
        if (queue.isEmpty()) return emptyList()

        val lastItem = queue.last()
        val contentId = lastItem.getString(
            "com.jaltevo.switch.media.playlist.content.id"
        ) ?: return emptyList()
        // getLong gives 0 when the key is absent, so the first request is page 1; a stored page 2
        // fetches page 3, and the new items are tagged with 3 so the next call continues from
        // there.
        val pageNum = lastItem.getLong("com.jaltevo.switch.media.playlist.page.num")

        val contentMap = ScheduleManager.getContent().values
        val peopleMap = ScheduleManager.getPeople()

        val content = contentMap.firstOrNull { it.id == contentId }
        val peopleName = content?.let { c ->
            c.peopleIdList?.mapNotNull { peopleMap[it] }?.getFullName(", ")
        }

        val replayRepository =
            SydaZoRepository(contentId, Replay.Type.Audio)
        val replays = replayRepository.getPage(
            SydaZoRepository.Order.Descending,
            pageNum.toInt() + 1
        )
        val result = mutableListOf<MediaMetadataCompat>()
        replays.forEach { r ->
            val c = contentMap.firstOrNull { it.replayLocalId == r.programId }
            val pn = c?.peopleIdList?.mapNotNull { peopleMap[it] }?.getFullName(", ")
            // Each replay is first matched to content whose replayLocalId equals its programId. If
            // that gives no metadata, it is attributed to the playlist content instead. A blank
            // people name falls back to the content title. Replays are dropped only when neither
            // content is found.
            val metadata = (if (c != null)
                r.toMediaMetadataCompat(
                    c.id,
                    c,
                    pn?.takeUnless { it.isBlank() } ?: c.title,
                    playlistContentId = contentId,
                    playlistPageNum = pageNum.toInt() + 1
                )
            else
                null) ?: if (content != null)
                r.toMediaMetadataCompat(
                    content.id,
                    content,
                    peopleName?.takeUnless { it.isBlank() } ?: content.title,
                    playlistContentId = contentId,
                    playlistPageNum = pageNum.toInt() + 1
                )
            else
                null
            if (metadata != null)
                result.add(metadata)
        }

        return result
    }

    override suspend fun onPlaylistEndReached(queue: List<MediaMetadataCompat>): List<MediaMetadataCompat> {
        // Any item can set this, but loadReplayItems reads only the last item, so a last item
        // without the id yields an empty list.
        val hasPlaylist = queue.any { it.getString("com.jaltevo.switch.media.playlist.content.id") != null }

        val result = if (hasPlaylist) {
            val resolved = loadReplayItems(queue)
            resolved.filter { newItem ->
                queue.none { it.mediaId() == newItem.mediaId() }
            }
        } else {
            val networkResult = if (queue.isNotEmpty()) {
                val firstId = queue.first().mediaId() ?: ""
                val lastId = queue.last().mediaId() ?: ""
                NetworkManager.executeRequest { getDiscoverByReplayId(lastId, firstId) }
            } else null
            val contentMap = ScheduleManager.getContent().values
            val peopleMap = ScheduleManager.getPeople()

            if (networkResult is NetworkManager.ApiResult.Success) {
                val mediaMetadata = mutableListOf<MediaMetadataCompat>()
                networkResult.value.forEach { replayServer ->
                    val replay = replayServer.toMobile()
                    val content =
                        contentMap.firstOrNull { it.replayLocalId == replay.programId }
                    val peopleName = content?.let { c ->
                        c.peopleIdList?.mapNotNull { peopleMap[it] }?.getFullName(", ")
                    }
                    // Unlike loadReplayItems, replays without matching content are dropped and the
                    // people name gets no title fallback.
                    val metadata =
                        if (content != null) replay.toMediaMetadataCompat(content.id, content, peopleName) else null
                    if (metadata != null) mediaMetadata.add(metadata)
                }
                mediaMetadata.filter { newItem ->
                    queue.none { newItem.mediaId() == it.mediaId() }
                }
            } else emptyList()
        }
        return result
    }
}
