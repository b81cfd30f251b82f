/*
 * Singleton callback that tells an AdPlayer listener loading started, passing null.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer

object LoadingCallback : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        listener.onLoading(null)
    }
}
