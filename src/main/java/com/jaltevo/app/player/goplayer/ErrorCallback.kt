/*
 * Reports an Error to a listener, using the playback exception's message, or fixed text when the
 * exception or its message is null.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer
import com.google.android.exoplayer2.PlaybackException

class ErrorCallback(private val playbackError: PlaybackException?) : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        listener.onError(Error(playbackError?.message ?: "an error occured"))
    }
}
