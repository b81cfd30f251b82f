/*
 * Sends a string-to-flag map to the server on the IO dispatcher; success passes the returned
 * subscriptions to the session and notifies the view, while an error hides the loader and shows
 * the reason.
 */
package communication

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.communication.CommunicationPresenter
import com.jaltevo.app.mobile.CommunicationSubscription
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunicationPresenter.SaveSubscriptions(subscriptions: HashMap<String, Boolean>) {
    withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.updateCommunication(subscriptions)
        }
    }.also {
        if (it is NetworkManager.ApiResult.Success) {
            // The session is updated first, so it already holds the server's copy when success()
            // runs.
            Session.updateCommunicationSubscriptions(it.value)
            view?.success()
        } else if (it is NetworkManager.ApiResult.Error) {
            view?.toggleLoader(false)
            view?.error(it.reason)
        }
    }
}
