/*
 * Fetches the subscribed thematics from the network, saves their slugs, builds local thematic
 * objects from those slugs and hands them to every registered listener inside withContextMain. An
 * empty or failed response leaves the saved slugs unchanged and notifies no listener.
 */
package account

import android.util.Log
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.SubscriptionThematicServer

suspend fun fetchSubscribedThematicsJob() {
  val result = NetworkManager.executeRequest {
    NetworkManager.switchNetwork.getThematicsListSubscribed()
  }

  when (result) {
    is NetworkManager.ApiResult.Success<List<SubscriptionThematicServer?>> -> {
      val thematicsServerList = result.value
      // Null entries and null itemRevoId values are dropped, so the saved slug list may be shorter
      // than the response.
      if (thematicsServerList.isNotEmpty()) {
        // Save subscribed slugs
        ThematicManager.preferenceManager.saveThematicsSubscribedSlugList(
          thematicsServerList.mapNotNull { it?.itemRevoId }
        )

        // Construct local objects
        val subscriptionThematicList = ThematicManager.getThematicsFromCurrentSlugList(
          result.value.mapNotNull { it?.itemRevoId }
        )

        // Notify listeners
        withContextMain {
          ThematicManager.thematicListeners.forEach {
            it.onThematicsSubscribedListFetched(subscriptionThematicList)
          }
        }
      }
    }
    is NetworkManager.ApiResult.Error -> {
      Log.e("TAG_ERROR", "fetchThematicsListSubscribed(): ERROR")
    }
  }
}
