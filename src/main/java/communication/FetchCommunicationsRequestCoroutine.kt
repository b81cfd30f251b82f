/*
 * Runs the communications fetch through NetworkManager's request wrapper and returns its result.
 */
package communication

import com.jaltevo.app.network.NetworkManager

/**
 * Fetch communications request
 */
suspend fun fetchListCallback() = NetworkManager.executeRequest {
	NetworkManager.rtlConnectNetwork.getCommunications()
}
