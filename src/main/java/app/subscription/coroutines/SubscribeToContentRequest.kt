/*
 * Sends the subscribe request for one content's id through the network switch.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager

suspend fun subscribeToContentRequest(content: Content) =
    NetworkManager.switchNetwork.subscribeToContent(content.id)
