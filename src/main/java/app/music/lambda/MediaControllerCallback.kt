package app.music.lambda

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource
import com.jaltevo.goplayer.other.isEqualTo
import com.jaltevo.goplayer.other.isNotEqualTo

class MediaControllerCallback( val connection : MusicServiceConnection)  : MediaControllerCompat.Callback() {


    // Posts the new song only when it differs from the current one, and restarts the position updater;
    // without metadata the updater is stopped.
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // A last known state of STATE_NONE clears the song whatever metadata arrives.
        if (connection.playbackState.value?.state == PlaybackStateCompat.STATE_NONE) {
            connection._curPlayingSong.postValue(null)
        } else {
            if (metadata != null) {
                // An equal song is not reposted, so the position updater is not restarted for it.
                if (connection.curPlayingSong.value == null || !connection.curPlayingSong.value!!
                        .isEqualTo(metadata)
                ) {
                    connection._curPlayingSong.postValue(metadata)
                    // Removed first so only one position runnable stays scheduled.
                    connection.handler.removeCallbacks(connection.positionRunnable)
                    connection.checkPlaybackPosition()//restart the updater
                    connection.isBound = true
                }
            } else {
                connection.handler.removeCallbacks(connection.positionRunnable)
                connection.isBound = false
                connection._curPlayingSong.postValue(metadata)
            }

        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        connection._playbackState.postValue(state)
        // A speed of 0, or a null state, is not posted, so the last nonzero speed is kept.
        if (state?.playbackSpeed != null && state.playbackSpeed != 0f) {
            connection._playbackSpeed.postValue(state.playbackSpeed)
        }
        // stops the position updates when there is no playback state

        if (state?.state == PlaybackStateCompat.STATE_NONE) {
            connection.handler.removeCallbacks(connection.positionRunnable)
            connection.isBound = false
            connection._curPlayingSong.postValue(null)
        }
    }


    /**
     * Sorts the session queue and updates the current queue and whether a next item exists.
     */
    override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
        // Sorts the passed list in place by queueId before it is mapped.
        if (!queue.isNullOrEmpty() && queue.size > 1) {
            queue.sortBy { it.queueId }
        }

        val mediaMetadataList = queue?.map { it.description } ?: listOf()

        /** compare our current queue to the queue that the service updated */
        val localQueue = connection._curQueue.value
        val currentSongMediaId = connection.curPlayingSong.value?.description?.mediaId

        // A null local queue falls to the else branch, where neither the queue nor hasNextItem is
        // posted.
        if (localQueue != null && localQueue.isNotEqualTo(mediaMetadataList)) {
            // ✅ Queue changed → update LiveData
            connection._curQueue.postValue(mediaMetadataList)
            // ✅ Update hasNextItem based on current song's position
            val currentIndex = mediaMetadataList.indexOfFirst {
                it.mediaId == currentSongMediaId
            }
            if (currentIndex != -1) {
                // E.g. the song at index 2 of 5 items gives 2 < 4, true. The last item gives
                // false. A song not found leaves hasNextItem unchanged.
                connection._hasNextItem.postValue(currentIndex < mediaMetadataList.lastIndex)
            }
        } else {
            // queue unchanged: still update hasNextItem from the current queue
            val currentIndex = localQueue?.indexOfFirst {
                it.mediaId == currentSongMediaId
            }
            if (currentIndex != null && currentIndex != -1) {
                // The index comes from the local queue but is compared with the new list's
                // lastIndex.
                connection._hasNextItem.postValue(currentIndex < mediaMetadataList.lastIndex)
            }
        }
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        super.onSessionEvent(event, extras)
        when (event) {
            "NETWORK_ERROR" -> {
                connection._networkError.postValue(
                    Event(Resource.error("couldn't connect to the server. Please check your internet connection", null))
                )
            }
            "PLAYER_SYNC" -> {
                if (extras != null) {
                    // A missing value reads as false.
                    val sync = extras.getBoolean("PLAYER_SYNC_VALUE", false)
                    connection._desync.postValue(sync)
                }
            }
            "MEDIA_HAS_ENDED" -> {
                // Missing extras or a missing value post false.
                connection._mediaHasEnded.postValue( extras?.getBoolean("MEDIA_HAS_ENDED_VALUE") ?: false)
            }

        }
    }

    /**
     * Treats a destroyed session as a suspended connection.
     * */
    override fun onSessionDestroyed() {
        // Reuses the suspension path, so connected becomes false and the error event is posted.
        connection.browserCallback.onConnectionSuspended()
    }

}
