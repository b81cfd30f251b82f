/*
 * Fetches the block list of one vertical through the shared network client.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

class VerticaleBlocksFetcher(val targetVerticalId: String) {
    suspend operator fun invoke() =
        NetworkManager.switchNetwork.getVerticalRadio(targetVerticalId).blocks
}
