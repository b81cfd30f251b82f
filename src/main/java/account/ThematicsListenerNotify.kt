/*
 * Hands the same thematics list to onThematicsSubscribedListFetched on every registered
 * ThematicManager listener.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Thematic

suspend fun ThematicsListenerNotify(thematics: List<Thematic>) {
    ThematicManager.apply {
        thematicListeners
            .forEach { listener ->
                listener.onThematicsSubscribedListFetched(thematics)
            }
    }
}
