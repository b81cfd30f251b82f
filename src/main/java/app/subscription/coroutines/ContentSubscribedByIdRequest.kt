/*
 * Fetches from the network layer the subscription record for one content's id.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager

suspend fun contentSubscribedByIdRequest(content: Content) =
    NetworkManager.switchNetwork.getContentSubscribedById(content.id)
