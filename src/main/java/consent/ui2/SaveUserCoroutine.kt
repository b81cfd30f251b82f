/*
 * Sends the user bundle through the update call on the IO dispatcher, then handles the result back
 * on the caller's context. On success the returned user is stored in Session before the view is
 * told. On error the loader is hidden and the reason is passed to the view. A missing view gets
 * nothing, but the session is still updated.
 */
package consent.ui2

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.consent.ConsentPresenter
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.UserBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConsentPresenter.saveUser(userDTO: UserBundle) {
    val retrofitResult = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.updateMe(userDTO)
        }
    }

    when(retrofitResult) {
        is NetworkManager.ApiResult.Success -> {
            Session.setUser(retrofitResult.value)
            view?.success()
        }
        is NetworkManager.ApiResult.Error -> {
            view?.apply {
                toggleLoader(false)
                error(retrofitResult.reason)
            }
        }
    }
}
