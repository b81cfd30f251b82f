/*
 * Hands a SendCommandLambda built with the bundle to GoPlayer's music service connection
 * whenReady, and returns its Boolean result.
 */
package app.player.actions

import android.os.Bundle

import com.jaltevo.goplayer.settings.GoPlayer

class MusicServiceReadyAction(val bundle: Bundle) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        return GoPlayer.get().musicServiceConnection.whenReady(SendCommandLambda(1, bundle))
    }
}
