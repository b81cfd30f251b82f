/*
 * Runs a registration request on the IO dispatcher and branches on the result. On success with a
 * user, it signs the session in and tells the presenter's view whether the account is new. A
 * missing user or an error result hides the loader for this email and shows an error message.
 */
package app.account.register

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.login.LoginPresenter
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.toDate
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

internal suspend fun registerCoroutine(presenter: LoginPresenter, email: String, password: String) {

    // The executor runs on Dispatchers.IO; its result is either Success carrying a value or Error
    // carrying a reason.
    when(val socialLoginExecutor = withContext(Dispatchers.IO) { SocialLoginExecutor(email, password) }) {
        is NetworkManager.ApiResult.Success -> {
            val loginServer = socialLoginExecutor.value
            // A Success without a user is treated as failure and falls through to the
            // unknown-error message below.
            if(loginServer.user != null) {
                Session.signIn(loginServer)

                // The account counts as new when it was created within the last minute
                val isNewAccount = loginServer.user.createdAt?.let { dateStr ->
                    dateStr.toDate()?.let { dateCreatedAt ->
                        val dateMin = Date(System.currentTimeMillis() - 60 * 1000)
                        // The window runs from 60,000 ms before now up to now, so an account
                        // created 30 seconds ago counts as new.
                        dateCreatedAt.between(dateMin, Date())
                    }
                }
                // Returns early only when the view exists and validationSuccess yields a non-null
                // value; otherwise control reaches the error lines below.
                presenter.view?.validationSuccess(isNewAccount ?: false)?.let { return }
            }
            presenter.view?.toggleLoader(email, false)
            presenter.view?.validationError(R.string.error_register_unknown)
        }
        is NetworkManager.ApiResult.Error -> {
            presenter.view?.toggleLoader(email, false)
            presenter.view?.validationError(socialLoginExecutor.reason)
        }
    }
}
