/*
 * Calls onThematicsSubscribedListFetched with the given thematics on each ThematicManager
 * listener.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Thematic

suspend fun ThematicsSubscribedNotify(thematics: List<Thematic>) {
    ThematicManager.apply {
        thematicListeners
            .forEach {
                it.onThematicsSubscribedListFetched(thematics)
            }
    }
}
