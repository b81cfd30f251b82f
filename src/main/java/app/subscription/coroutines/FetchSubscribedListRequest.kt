/*
 * Calls getListContentSubscribed directly, without the executeRequest wrapper, and returns its
 * untyped result.
 */
package app.subscription.coroutines

import com.jaltevo.app.network.NetworkManager

suspend fun FetchSubscribedListRequest(): Any = NetworkManager.switchNetwork.getListContentSubscribed()
