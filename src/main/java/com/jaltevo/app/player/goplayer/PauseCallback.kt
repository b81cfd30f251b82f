/*
 * Singleton callback that forwards a pause event to an AdPlayer listener.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer

object PauseCallback : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        listener.onPause()
    }
}
