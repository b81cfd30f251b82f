/*
 * Sends the unsubscribe call directly and returns the raw Retrofit response, leaving the cache
 * unchanged.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager

suspend fun UnsubscribeContentRequest(content: Content): retrofit2.Response<*> =
    NetworkManager.switchNetwork.unsubscribeToContent(content.id)
