/*
 * Singleton callback that tells an AdPlayer listener loading finished, passing null as argument.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer

object LoadingFinishedCallback : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        listener.onLoadingFinished(null)
    }
}
