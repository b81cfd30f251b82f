/*
 * Sends the password reset request for one email off the main thread and reports the outcome to
 * the presenter's view. Success calls success(), while an error hides the loader and shows the
 * reason. The view is reached through a nullable reference, so a detached view gets no callbacks.
 */
package passwordreset

import com.jaltevo.app.account.forgotPassword.ForgotPasswordPresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetPasswordResultHandler(private val presenter: ForgotPasswordPresenter, private val email: String) {
    suspend fun handle() {
        // withContext suspends until the IO work completes, then resumes on the caller's
        // dispatcher for the view updates below.
        val result = withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                NetworkManager.rtlConnectNetwork.resetPassword(email)
            }
        }
        when (result) {
            is NetworkManager.ApiResult.Success -> {
                presenter.view?.success()
            }
            is NetworkManager.ApiResult.Error -> {
                presenter.view?.toggleLoader(false)
                presenter.view?.error(result.reason)
            }
        }
    }
}
