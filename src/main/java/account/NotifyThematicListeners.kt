package account

import com.jaltevo.app.account.ThematicManager

fun notifyThematicListeners(list: List<SubscriptionThematic>) {
  // Runs on the caller's thread, so listeners are called in iteration order.
  ThematicManager.thematicListeners.forEach {
    it.onThematicsSubscribedListFetched(list)
  }
}
