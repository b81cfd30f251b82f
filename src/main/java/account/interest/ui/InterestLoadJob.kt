package account.interest.ui

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.interest.InterestPresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes the HTTP update and, on success, updates the [Session] interest list then calls
 * [com.jaltevo.app.account.interest.InterestContract.View.success]. On error, hides the loader and calls
 * [com.jaltevo.app.account.interest.InterestContract.View.error].
 */
suspend fun interestLoadJob(presenter: InterestPresenter, interests: HashMap<String, Any>) {
    // The request runs on the IO dispatcher, and the result is handled back on the caller's
    // context, so the view calls below run there.
    val result = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.updateInterest(interests) }
    }
    when (result) {
        is NetworkManager.ApiResult.Success -> {
            // The session is updated before success() so the view sees the new interest list.
            Session.updateInterestSubscriptions(result.value)
            presenter.view?.success()
        }
        is NetworkManager.ApiResult.Error -> {
            // The loader is only hidden here; on success it is left to the view.
            presenter.view?.toggleLoader(false)
            presenter.view?.error(result.reason)
        }
    }
}
