/*
 * Sends the slug list unchanged to switchNetwork's subscribed-thematics update call.
 */
package account

import com.jaltevo.app.network.NetworkManager

suspend fun ThematicsSubscribedUpdate(thematicSlugs: List<String>) =
    NetworkManager.switchNetwork.updateThematicsListSubscribed(thematicSlugs)
