/*
 * Singleton callback that reports playback end to an AdPlayer listener.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer

object EndedCallback : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        listener.onEnded()
    }
}
