/*
 * Exchanges a social-provider token with the backend on the IO dispatcher. On success it signs the
 * session in and reports to the presenter's view. An Error hides the loader and shows its reason,
 * and other result types return silently. A Success without a user falls through to the generic
 * registration error.
 */
package h5

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.create.CreateAccountPresenter
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.toDate
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.SocialBundle
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateAccountSubmitLambda(
    presenter: CreateAccountPresenter,
    provider: String,
    token: String
) {
    when (val dataResult = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            // A "facebook" token is sent as an access token; any other provider's is sent as a
            // code.
            NetworkManager.rtlConnectNetwork.social(
                provider,
                SocialBundle(
                    token,
                    if (provider == "facebook") "access_token" else "code"
                )
            )
        }
    }) {
        is NetworkManager.ApiResult.Success -> if (dataResult.value.user != null) {
            Session.signIn(dataResult.value)
            // The account counts as new if it was created within the last minute
            val isNew = dataResult.value.user?.createdAt?.run d@ {
                val date = toDate() ?: return@d null
                date.between(Date(System.currentTimeMillis() - 60_000), Date())
            }
            presenter.view?.run {
                validationSuccess(isNew == true)
                // This return skips the fallback error. With no view attached it is not reached,
                // and the fallback calls do nothing.
                return
            }
        }
        is NetworkManager.ApiResult.Error -> {
            presenter.view?.toggleLoader(provider, false)
            presenter.view?.validationError(dataResult.reason)
            return
        }
        else -> return
    }
    presenter.view?.toggleLoader(provider, false)
    presenter.view?.validationError(R.string.error_register_unknown)
}
