/*
 * Fetches communications on the IO dispatcher, keeps the enabled ones, sets each one's activated
 * flag from session state and binds the list to the view; an error shows its reason.
 */
package communication

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.communication.CommunicationPresenter
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunicationPresenter.LoadCommunications() {
    withContext(Dispatchers.IO) {
        fetchListCallback()
    }.also {
        if (it is NetworkManager.ApiResult.Success) {
            // Disabled entries are dropped before any flag is set or the view is bound.
            communications = it.value.map { server -> server.toMobile() }
                .filter(Communication::enabled)

            communications?.forEach { communication ->
                val enabled = if (Session.isLoggedIn()) {
                    Session.user?.communicationSubscriptions?.find { subscription ->
                        subscription.communication?.slug == communication.slug
                    }?.enabled ?: false
                } else {
                    if (Session.userCreationCommunication != null) {
                        Session.userCreationCommunication?.get(communication.slug) ?: false
                    } else {
                        false
                    }
                }

                communication.activated = enabled
            }

            view?.bind(communications)
        } else if (it is NetworkManager.ApiResult.Error) {
            view?.error(it.reason)
        }
    }
}
