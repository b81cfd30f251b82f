/*
 * Sends the interests map through updateInterest and returns its result.
 */
package app.vertical.radio

import com.jaltevo.app.network.NetworkManager

internal suspend fun InterestUpdater(interests: HashMap<String, Any>) =
    NetworkManager.rtlConnectNetwork.updateInterest(interests)
