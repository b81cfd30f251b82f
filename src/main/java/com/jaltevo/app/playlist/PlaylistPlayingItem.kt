/*
 * Holds the views of the now-playing row and fills them from a media item's metadata and its
 * playback state. bind writes the text first, then sets the icons for the state, then wires the
 * play/pause button to the caller's callback. setState can also be called alone to update only the
 * icons.
 */
package com.jaltevo.app.playlist

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.player.goplayer.getDurationToDisplay
import com.jaltevo.app.player.goplayer.getReleaseDateToDisplay

class PlaylistPlayingItem(view: View): RecyclerView.ViewHolder(view) {

    companion object {
        const val initialIndex = 0
    }

    val title: TextView = view.findViewById(R.id.titlePlaylistPlayingItem)
    val time: TextView = view.findViewById(R.id.timeTitlePlaylistPlayingItem)
    /**
     * The click target wired by bind; what a click does is up to the callback passed in.
     */
    val button: ConstraintLayout = view.findViewById(R.id.playBtnPlaylistPlayingItem)


    val playIcon: View = itemView.findViewById(R.id.iconPlaySmallReplay)
    val pauseIcon: View = itemView.findViewById(R.id.iconPauseSmallReplay)
    val loadingMedia: View = itemView.findViewById(R.id.loadingSmallReplay)

    fun bind (
        mediaPlaying: MediaMetadataCompat,
        state: PlaybackStateCompat,
        onClickPlayPause: () -> Unit
    ) {
        setRessources(mediaPlaying)
        setState(state)
        button.setOnClickListener {
            onClickPlayPause()
        }
    }

    fun setRessources(mediaPlaying: MediaMetadataCompat) {
        title.text = mediaPlaying.description.title
        // Shown as release date, then a dash, then duration, both formatted by the metadata
        // extension functions.
        val time = "${mediaPlaying.getReleaseDateToDisplay()} - ${mediaPlaying.getDurationToDisplay()}"
        this.time.text = time
    }

    /**
     * Shows one of the three state views at a time: the pause icon while playing, the loader while
     * buffering, and the play icon for every other state.
     */
    fun setState(state: PlaybackStateCompat) {
        when(state.state) {
            STATE_PLAYING -> {
                playIcon.gone()
                pauseIcon.visible()
                loadingMedia.gone()
            }
            STATE_BUFFERING -> {
                playIcon.gone()
                pauseIcon.gone()
                loadingMedia.visible()
            }
            else -> {
                playIcon.visible()
                pauseIcon.gone()
                loadingMedia.gone()
            }
        }
    }
}
