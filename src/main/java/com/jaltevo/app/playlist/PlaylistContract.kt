/*
 * Defines how the playlist screen's view and presenter talk to each other. The presenter pushes
 * the current media item, its playback state and the queue into the view. The view reports
 * play/pause and queue-item clicks back to the presenter. onCreateView tells the presenter that
 * the view is ready.
 */
package com.jaltevo.app.playlist

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.ParentContract

interface PlaylistContract {
    interface View: ParentContract.View {
        fun addNewCurrentItem(
            currentMedia: MediaMetadataCompat,
            currentPlaybackState: PlaybackStateCompat,
            playlist: List<MediaDescriptionCompat>
        )

        /**
         * Builds the list from scratch, while the other three View methods change an existing
         * list.
         */
        fun initPlaylist(
            currentMedia: MediaMetadataCompat,
            currentPlaybackState: PlaybackStateCompat,
            playlist: List<MediaDescriptionCompat>
        )

        fun updatePendingItems(currentPlaying: MediaMetadataCompat, newQueue: List<MediaDescriptionCompat>)

        fun updatePlayingItemState(state: PlaybackStateCompat, mediaPlaying: MediaMetadataCompat)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickPlayPause()

        fun onClickQueueItem(mediaId: String)

        fun onCreateView()
    }
}
