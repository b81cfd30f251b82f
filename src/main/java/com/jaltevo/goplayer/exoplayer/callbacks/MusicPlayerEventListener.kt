/*
 * Passes ExoPlayer events on to the music service, the notification manager and the callbacks
 * given to the constructor. ID3 stream metadata is merged into a copy of the service's current
 * item and forwarded only when it describes a new, complete track. The one mutable field,
 * adStopPending, is armed by canStopAd. The next READY state consumes it by ending ad playback and
 * reconnecting the session connector instead of showing the notification.
 */
package com.jaltevo.goplayer.exoplayer.callbacks

import android.support.v4.media.MediaMetadataCompat
import android.widget.Toast
import com.jaltevo.goplayer.exoplayer.MusicNotificationManager
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import metadata.UrlLinkFrameMapper

class MusicPlayerEventListener(
    private val musicService: MusicService,
    private val notificationManager: MusicNotificationManager,
    private val mediaTransitionHandler: MusicService.MediaItemTransitionHandler,
    private val handleFileNotFound: () -> Unit,
    private val handleMetadataChanged: (metadata: MediaMetadataCompat) -> Unit,
    private val mediaHasEnded: (state: Boolean) -> Unit
): Player.Listener {

    /**
     * Set by canStopAd and cleared on the next READY state. While it is true, READY ends ad
     * playback instead of refreshing the notification.
     */
    private var adStopPending = false

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

        // Only automatic advances and seeks reach the handler, so playlist changes and repeats are
        // ignored. The boolean tells the handler whether the transition was automatic.
        if(reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO || reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {

            mediaTransitionHandler.onMediaItemTransition(mediaItem?.mediaId, reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO)

        }
    }

    override fun onMetadata(metadata: Metadata) {

        val mediaMetadata = MediaMetadata.Builder()

        // Process Metadata.
        var albumCoverUrl: String? = null
        // Text frames fill the title and artist fields, and URL frames go through
        // UrlLinkFrameMapper. Only the first WXXX frame becomes the cover URL; later ones are
        // ignored.
        for (i in 0 until metadata.length()) {
            val meta = metadata[i]
            if (meta is TextInformationFrame)
                meta.populateMediaMetadata(mediaMetadata)

            if (meta is UrlLinkFrame) {
                if (meta.id == "WXXX" && albumCoverUrl == null)
                    albumCoverUrl = meta.url

                UrlLinkFrameMapper.populateMediaMetadata(meta, mediaMetadata)
            }
        }

        val meta = mediaMetadata.build()
        val title = meta.title
        val artist = meta.artist

        // The copy() result is used as a builder seeded from the current item, so fields not
        // overwritten here keep their values. When nothing is playing, the result is null.
        var musicMedia: MediaMetadataCompat? = musicService.currentPlaying?.let {
            it.copy()?.apply {

                putString(MediaMetadataCompat.METADATA_KEY_TITLE, title.toString())
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title.toString())
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist.toString())
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist.toString())
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, artist.toString())
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, albumCoverUrl)
                putString(MediaMetadataCompat.METADATA_KEY_ART_URI, albumCoverUrl)
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumCoverUrl)

            }?.build()
        }

        // Only report a new track that has a title, an artist and a cover URL
        if (this.musicService.currentPlaying?.description?.title == title ||
            title.isNullOrBlank() ||
            artist.isNullOrBlank() ||
            albumCoverUrl.isNullOrBlank()
        ) {

            // For example, frames with a title and an artist but no WXXX frame leave albumCoverUrl
            // null, so nothing is reported. A repeated frame set whose title equals the current
            // one is dropped as well.
            musicMedia = null

        }

        if (musicMedia != null)
            handleMetadataChanged.invoke(musicMedia)

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        // Reports true only when playWhenReady changed because an item ended. Every other reason,
        // including a user pause, reports false.
        mediaHasEnded(reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM)

    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {

                if(!adStopPending) {

                    notificationManager.showNotification(musicService.currentPlayer)

                } else {

                    // Ad playback has finished, so the ad flag is cleared and the session
                    // connector is reconnected. The flag is then reset so that later READY states
                    // show the notification again.
                    GoPlayer.get().adManager.setPlayingAd(false)

                    musicService.reconnectSessionConnector()

                    adStopPending = false
                }
            }
            // Buffering refreshes the notification too, while IDLE and ENDED change nothing here.
            Player.STATE_BUFFERING ->
                notificationManager.showNotification(musicService.currentPlayer)
        }
    }

    override fun onPlayerError(error: PlaybackException) {

        error.printStackTrace()

        when(error.errorCode) {

            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {

                Toast.makeText(musicService,
                    "An error occurred: " + error.errorCodeName,
                    Toast.LENGTH_LONG).show()

                // Seeks to 10 ms into the current item and then calls prepare() to reload after
                // the error.
                musicService.currentPlayer.seekTo(10)

                musicService.currentPlayer.prepare()

            }

            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {

                // A missing file is handed to the callback, with no toast.
                handleFileNotFound.invoke()

            }

            else -> {

                // Any other error only shows its code name, and the player is not prepared again.
                Toast.makeText(musicService,
                    "An error occurred: " + error.errorCodeName,
                    Toast.LENGTH_LONG).show()

            }

        }
    }

    /**
     * Only takes effect if called before the player next reaches READY.
     */
    fun canStopAd() {
        adStopPending = true
    }
}
