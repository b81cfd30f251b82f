/*
 * Turns position updates from a MusicServiceConnection into metadata requests. Once
 * setMusicServiceConnection registers the observer, each position value reaches onProgress, which
 * by default sends a request command while a song is current. The connection must be set before
 * onProgress, triggerMetadataRequest or clear run, or the lateinit access throws. By default the
 * suspend hooks never ask for an update and return the given metadata unchanged.
 */
package com.jaltevo.goplayer.settings

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.Observer
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.google.android.exoplayer2.ForwardingPlayer

/**
 * Subclass this to handle media metadata updating when playing a stream with a custom timetable.
 */
open class GoPlayerTimetable {
    protected lateinit var _musicServiceConnection: MusicServiceConnection

    // Single instance so that clear() removes the same observer that was registered
    private val progressObserver = Observer<Long> { onProgress(it) }

    /**
     * Binds the media position updates to [onProgress].
     */
    fun setMusicServiceConnection(musicServiceConnection: MusicServiceConnection) {
        _musicServiceConnection = musicServiceConnection
        // observeForever ignores lifecycles, so this observer stays registered until clear()
        // removes it.
        _musicServiceConnection.mediaPosition.observeForever(progressObserver)
    }

    open fun resetMedia() {}

    open fun onProgress(progress: Long) {
        triggerMetadataRequest()
    }

    fun triggerMetadataRequest() {
        // While no song is current, no command is sent.
        if (_musicServiceConnection.curPlayingSong.value != null) {
            _musicServiceConnection.mediaController.sendCommand(
                "REQUEST_CURRENT_MEDIA_METADATA",
                null,
                null
            )
        }
    }

    fun clear() {
        _musicServiceConnection.mediaPosition.removeObserver(progressObserver)
    }

    open suspend fun shouldUpdateMediaMetadata(
        currentPlaying: MediaMetadataCompat, liveOffset: Long): Boolean {
        return false
    }

    open suspend fun getMediaMetadata(currentPlaying: MediaMetadataCompat): MediaMetadataCompat {
        return currentPlaying
    }

    open fun getCorrectedPosition(player: ForwardingPlayer): Long {
        return 0L
    }

    companion object {
        const val TAG = "--GoPlayerTimetable--"
        const val BACK_TO_START_COMMAND = "goplayer.backtostart.command"
    }
}
