/*
 * Hands a string-to-string map to the network layer's communication update call.
 */
package app.vertical.radio

import com.jaltevo.app.network.NetworkManager

private suspend fun updateRtlCommunication(map: HashMap<String, String>) = NetworkManager.rtlConnectNetwork.updateCommunication(map)
