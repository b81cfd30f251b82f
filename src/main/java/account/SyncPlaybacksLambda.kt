/*
 * Pulls the session's playbacks from the server page by page and merges them into the playback
 * manager's list. Each fetched playback replaces the stored one for the same replay only when
 * updatedAfter returns true, and is added when no match exists. After a non-empty page, the merged
 * list is saved as JSON, listeners get the new count and refresh if forceRefresh is set, and the
 * next page is handed to fetchPlaybacks. An empty page instead calls playbacksReadyToBeFetched on
 * each listener, and a failed request changes nothing.
 */
package account

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.network.NetworkManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * [date] is the paging date: the updatedAt of the last playback of the previous page, or null
 * for the first page.
 */
suspend fun syncPlaybacks(date: String?, forceRefresh: Boolean) {
    val response = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.switchNetwork.getPlaybacks(Session.getUUID().orEmpty(), date)
        }
    }

    when (response) {
        is NetworkManager.ApiResult.Success -> {
            val list = response.value
            PlaybackManager.setLastFetch(Date())

            //Merge fetched playbacks into the local list
            if (list.isNotEmpty()) {
                val mappedList = list.map { playbackServer -> playbackServer.toMobile() }

                mappedList.forEach { playback ->
                    val index = PlaybackManager.playbacks.indexOfFirst { it.replayId == playback.replayId }
                    if (index > -1) {
                        // The == true check treats a null from updatedAfter as not newer, so the
                        // local copy is kept.
                        if (playback.updatedAfter(PlaybackManager.playbacks[index]) == true) {
                            //Update playback if needed
                            PlaybackManager.playbacks.removeAt(index)
                            PlaybackManager.addFetchedPlayback(playback)
                        }
                    } else {
                        //Add playback
                        PlaybackManager.addFetchedPlayback(playback)
                    }
                }

                //Save playback list locally
                PlaybackManager.preferences.saveJsonLocalPlayback(
                    NetworkManager.json.encodeToString(ListSerializer(Playback.serializer()), PlaybackManager.playbacks)
                )

                PlaybackManager.playbackListenerList.forEach {
                    it.playbackCountChange(PlaybackManager.count())
                    if (forceRefresh) {
                        it.refresh()
                    }
                }

                // The last element's updatedAt is passed to fetchPlaybacks as the next paging
                // date, with false as its second argument.
                val lastUpdatedAt = list[list.size - 1].updatedAt
                PlaybackManager.fetchPlaybacks(lastUpdatedAt, false)
            } else {
                PlaybackManager.playbackListenerList.forEach {
                    it.playbackCountChange(PlaybackManager.count())
                    it.playbacksReadyToBeFetched()
                }
            }
        }
        else -> {}
    }
}
