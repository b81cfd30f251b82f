/*
 * Passes a thematic list to each ThematicManager listener, synchronously in the caller's context.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Thematic

fun notifyThematicListeners(list: List<Thematic>) {
  ThematicManager.thematicListeners.forEach {
    it.onThematicsSubscribedListFetched(list)
  }
}
