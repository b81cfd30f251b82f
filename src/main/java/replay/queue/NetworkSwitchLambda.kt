/*
 * Fetches content for the given id through the network manager's switchNetwork.
 */
package replay.queue

import com.jaltevo.app.network.NetworkManager

suspend fun switchContentById(contentId: String) =
    NetworkManager.switchNetwork.getContentById(contentId)
