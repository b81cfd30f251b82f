package account

import com.jaltevo.app.network.NetworkManager

/**
 * Runs a MeFetchJob through NetworkManager.executeRequest and returns the result untyped.
 */
suspend fun RequestCoroutine(): Any? {
    return NetworkManager.executeRequest { MeFetchJob().run() }
}
