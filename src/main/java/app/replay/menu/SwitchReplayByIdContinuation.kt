/*
 * Fetches one replay by id through NetworkManager's switchNetwork, returning it untyped.
 */
package app.replay.menu

import com.jaltevo.app.network.NetworkManager

class SwitchReplayByIdContinuation(
    private val replayId: String
) {
    suspend operator fun invoke(): Any? {
        return NetworkManager.switchNetwork.getReplayById(replayId)
    }
}
