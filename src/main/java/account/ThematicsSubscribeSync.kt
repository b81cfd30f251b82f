/*
 * Sends the subscribed slugs through executeRequest; on success it saves them locally, resolves
 * them to thematics, notifies listeners on the main thread and returns those thematics, while an
 * error returns null without saving.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.network.NetworkManager

suspend fun ThematicsSubscribeSync(slugs: List<String>): List<Thematic>? {
    return when(val result = NetworkManager.executeRequest {
        ThematicsSubscribedUpdate(slugs)
    }) {
        is NetworkManager.ApiResult.Success -> {
            ThematicManager.run {
                preferenceManager.saveThematicsSubscribedSlugList(slugs)
                getThematicsFromCurrentSlugList(slugs).let { thematics ->
                    withContextMain {
                        ThematicsListenerNotify(thematics)
                    }
                    // This return exits ThematicsSubscribeSync itself, from inside let.
                    return thematics
                }
            }
        }
        is NetworkManager.ApiResult.Error -> null
    }
}
