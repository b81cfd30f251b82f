/*
 * Sends the subscribed thematic slugs to the server and, only on success, stores them locally,
 * resolves them to thematics, notifies on the main thread and returns them; on error it returns
 * null.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.network.NetworkManager

suspend fun saveSubscribedThematics(slugsList: List<String>) =
    when (val response = NetworkManager.executeRequest { NetworkManager.switchNetwork.updateThematicsListSubscribed(slugsList) }) {
        is NetworkManager.ApiResult.Success -> {
            ThematicManager.preferenceManager.saveThematicsSubscribedSlugList(slugsList)
            val thematicsSubscribedList = ThematicManager.getThematicsFromCurrentSlugList(slugsList)
            withContextMain { ThematicsSubscribedNotify(thematicsSubscribedList) }
            thematicsSubscribedList
        }
        is NetworkManager.ApiResult.Error -> {
            // Local slugs stay unchanged.
            null
        }
    }
