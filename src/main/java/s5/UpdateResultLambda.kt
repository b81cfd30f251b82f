/*
 * Sends the map of changed subscription flags on the IO dispatcher. On success, the server's reply
 * is written into the session before the view is told. On error, the loader is hidden and the
 * reason is shown.
 */
package s5

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.notification.HandleNotificationPresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun HandleNotificationPresenter.updateResult(updatedCommunications: HashMap<String, Boolean>) {

    val response = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.updateCommunication(updatedCommunications)
        }
    }

    when (response) {
        is NetworkManager.ApiResult.Success -> {
            Session.updateCommunicationSubscriptions(response.value)
            view?.success()
        }
        is NetworkManager.ApiResult.Error -> {
            // The loader is hidden only in this branch; the success branch does not touch it.
            view?.toggleLoader(false)
            view?.error(response.reason)
        }
    }
}
