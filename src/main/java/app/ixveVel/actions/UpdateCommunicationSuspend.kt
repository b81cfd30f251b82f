/*
 * Forwards the communication data to the network manager's updateCommunication.
 */
package app.ixveVel.actions

import com.jaltevo.app.network.NetworkManager

suspend fun updateCommunicationSuspend(communicationData: HashMap<*, *>?) = NetworkManager.rtlConnectNetwork.updateCommunication(communicationData)
