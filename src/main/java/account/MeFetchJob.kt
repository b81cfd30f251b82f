/*
 * Suspending wrapper that makes one getMe call on NetworkManager's rtlConnectNetwork client.
 */
package account

import com.jaltevo.app.network.NetworkManager

// Type: coroutine
internal class MeFetchJob {
    suspend fun run() = NetworkManager.rtlConnectNetwork.getMe()
}
