/*
 * Loads communications on the IO dispatcher and keeps only those in the mobile domain. Each one is
 * marked activated from the matching subscription of the session user, then the list is stored on
 * the presenter and bound to the view. A failed request shows the error reason instead.
 */
package s5

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.notification.HandleNotificationPresenter
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.CommunicationServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun HandleNotificationPresenter.fetchResult(editable: Boolean) {
    when (val response =
        withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                NetworkManager.rtlConnectNetwork.getCommunications()
            }
        }
    ) {

        is NetworkManager.ApiResult.Success -> {

            // get communications with mobile domain
            val mutableList = response.value.filter { it.domain == "mobile" }
                .map(CommunicationServer::toMobile)

            // set communications and activated fields
            communications = mutableList.also {
                // Matches by slug against the user's subscriptions; the first match's enabled flag
                // wins. If there is no match, no user or a null enabled flag, the result is false,
                // never null.
                it.forEach { communication ->

                    communication.activated = Session.user?.communicationSubscriptions?.firstOrNull {
                        it.communication?.slug == communication.slug
                    }?.enabled
                        ?: false

                }
            }

            view?.bind(communications, editable)
        }

        is NetworkManager.ApiResult.Error -> {
            view?.error(response.reason)
        }
    }
}
