/*
 * The returned suspend block runs updateMe on the IO dispatcher and then handles the result in the
 * caller's context. On success it stores the user in Session and reports success to the view. On
 * failure it hides the loader and shows an error.
 */
package i5

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.editProfile.EditProfilePresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the edited profile, then stores the returned user or reports the error to the view
fun saveProfileTask(presenter: EditProfilePresenter): suspend CoroutineScope.() -> Unit = {
    val result = withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            // With no user bundle, the block returns null and updateMe is not called.
            val bundle = presenter.userBundle ?: return@executeRequest null
            NetworkManager.rtlConnectNetwork.updateMe(bundle)
        }
    }
    when (result) {
        is NetworkManager.ApiResult.Success -> {
            // A Success whose value is null is reported as an unknown registration error.
            result.value?.let {
                Session.setUser(it)
                presenter.view?.validationSuccess()
            } ?: run {
                presenter.view?.toggleLoader(false)
                presenter.view?.validationError(R.string.error_register_unknown)
            }
        }
        is NetworkManager.ApiResult.Error -> {
            presenter.view?.toggleLoader(false)
            presenter.view?.validationError(result.reason)
        }
    }
}
