/*
 * Runs an email-and-password login: the request goes through NetworkManager.executeRequest on the
 * IO dispatcher, and the outcome is then applied in the caller's context to the presenter's view.
 * An error, or a success whose user is null, hides the loader and shows a validation error.
 * Otherwise the session is signed in, the subscribed-content list is requested and the view is
 * told of success.
 */
package app.account.register

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.login.LoginPresenter
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.LoginBundle
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoginFlowCoroutine(loginPresenter: LoginPresenter, username: String, password: String) {
    val result = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.login(LoginBundle(username, password))
        }
    }

    when (result) {

        is NetworkManager.ApiResult.Error -> {
            loginPresenter.view?.toggleLoader(visible = false)
            loginPresenter.view?.validationError(result.reason)
        }
        is NetworkManager.ApiResult.Success -> {
            if (result.value.user == null) {
                loginPresenter.view?.toggleLoader(visible = false)
                loginPresenter.view?.validationError(R.string.error_register_unknown)
            } else {
                // These two steps run before the view is checked, so their effects remain even
                // when an error is shown afterwards.
                Session.signIn(result.value)
                ContentSubscriptionRepository.getSubscribedContentList()
                // Without a view the login is reported as an unknown error
                loginPresenter.view?.validationSuccess() ?: run {
                    loginPresenter.view?.toggleLoader(visible = false)
                    loginPresenter.view?.validationError(R.string.error_register_unknown)
                }
            }

        }
    }
}
