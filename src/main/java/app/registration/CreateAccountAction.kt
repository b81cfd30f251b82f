/*
 * Sends the registration bundle held in Session to the network on the IO dispatcher, then signs
 * the user in on success or reports an error to the presenter's view. The loader is shown before
 * the request and hidden on every outcome.
 */
package app.registration

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.lightLogin.registration.RegistrationPresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateAccountAction(private val presenter: RegistrationPresenter) {

    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.view?.onShowToggleLoader()
        val result = withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                val userCreationBundle = Session.userCreationBundle ?: return@executeRequest null
                // The communication preferences are copied onto the bundle just before sending, so
                // the latest Session value is the one registered.
                userCreationBundle.communications = Session.userCreationCommunication
                NetworkManager.rtlConnectNetwork.register(userCreationBundle)
            }
        }
        when (result) {
            is NetworkManager.ApiResult.Success -> {
                // A success response without a user is treated as a failure and falls through to
                // the unknown-error message.
                if (result.value?.user != null) {
                    Session.signIn(result.value!!)
                    presenter.view?.onHideToggleLoader()
                    // Returns early when a view is attached. If the view is null, execution falls
                    // through to the error calls, which the null view also turns into no-ops.
                    presenter.view?.onShowCreateAccountSuccessScreen()?.let { return }
                }
                presenter.view?.onHideToggleLoader()
                presenter.view?.onAccountCreatedError(errorMessage = R.string.error_register_unknown)
            }

            is NetworkManager.ApiResult.Error -> {
                presenter.view?.onHideToggleLoader()
                presenter.view?.onAccountCreatedError(errorReason = result.reason)
            }
        }
    }

}
