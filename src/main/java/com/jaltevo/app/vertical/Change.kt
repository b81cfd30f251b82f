/*
 * Sealed set of update messages, each subclass carrying the data for one kind of change: playback
 * state and progress, download progress, follow status, thematic toggling and selection, favorite
 * state and dark mode. Because the class is sealed, a when over a Change can cover every case
 * without an else branch.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.Thematic

sealed class Change {
    /**
     * The state is nullable and mediaPlaying defaults to null, so a State can be built from a
     * playback state alone.
     */
    data class State(
        val state: PlaybackStateCompat?,
        val mediaPlaying: MediaMetadataCompat? = null
    ) : Change()

    data class StateUI(val state: Int, val hasEnded: Boolean) : Change()
    data class Progress(val progressThousandage: Int, val progressPosition: Long, val mediaPlaying: MediaMetadataCompat?) : Change()
    data class DL(val download: Download, val progress: Int) : Change()
    data class Follow(val itemToUpdate: SubItemCarouselItemAdapter.SubContentViewItem, val isFollowed: Boolean) : Change()
    object FollowDisconnect : Change()
    data class FollowResume(val itemSubscribed: List<SubscriptionContent>) : Change()
    data class UpdateQectFavorite(val state: Int) : Change()
    object DownloadRemoved : Change()
    data class ToggleThematic(val thematic: Thematic, val isLeft: Boolean): Change()
    data class ToggleThematicSubscribed(val thematic: Thematic) : Change()
    data class SelectThematic(val thematic: Thematic, val position: Int): Change()
    object DarkMode: Change()
}
