/*
 * Exposes the player's playback speed as a read-write property.
 */
package com.jaltevo.app.extension

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer

var SimpleExoPlayer.playbackSpeed: Float
    get() = this.playbackParameters.speed
    set(speed) {
        // The current pitch is kept, so only the speed changes.
        val pitch = this.playbackParameters.pitch
        this.playbackParameters = PlaybackParameters(speed, pitch)
    }
