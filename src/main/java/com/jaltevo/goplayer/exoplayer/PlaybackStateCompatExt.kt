package com.jaltevo.goplayer.exoplayer

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Buffering counts as playing, so a stall mid-track still reads as playing.
 */
fun PlaybackStateCompat.isPlaying() = (state == PlaybackStateCompat.STATE_BUFFERING) || (state == PlaybackStateCompat.STATE_PLAYING)

/**
 * Paused counts as prepared, but stopped, none and error states do not.
 */
fun PlaybackStateCompat.isPrepared(): Boolean {
    return (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_PAUSED)
}

/**
 * Only STATE_ERROR counts here. Other states never report an error.
 */
val PlaybackStateCompat.hasError get() = state == PlaybackStateCompat.STATE_ERROR
val PlaybackStateCompat.isBuffering get() = state == PlaybackStateCompat.STATE_BUFFERING

/**
 * Play is enabled when the play action is available, or when the play/pause action is
 * available while playback is paused.
 */
val PlaybackStateCompat.isPlayEnabled
    get() = (actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                    && state == PlaybackStateCompat.STATE_PAUSED)

/**
 * The position now: while playing, the last reported position moved on by the time elapsed since
 * the report, at the playback speed.
 */
val PlaybackStateCompat.currentPlaybackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        (position + (SystemClock.elapsedRealtime() - lastPositionUpdateTime) * playbackSpeed).toLong()
    } else position
