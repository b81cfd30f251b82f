/*
 * Sends the presenter's user bundle to updateMe on the IO dispatcher, then, back on the caller's
 * context, applies the outcome. Every branch hides the loader; a non-null user is stored in the
 * session before the presenter closes the screen or shows the welcome screen, while a null value
 * or an Error shows an error message.
 */
package dorsalor

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopePresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleResultCoroutine(presenter: HoroscopePresenter) {
        val result = withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                // With no userBundle, updateMe is skipped and the lambda yields null.
                presenter.userBundle?.let { userBundle ->
                    NetworkManager.rtlConnectNetwork.updateMe(userBundle)
                }
            }
        }

        when (result) {
            is NetworkManager.ApiResult.Success -> {
                result.value?.let {
                    Session.setUser(it)
                    presenter.view?.onHideToggleLoader()
                    presenter.closeHoroscopeScreenOrShowWelcomeScreen()
                } ?: run {
                    presenter.view?.onHideToggleLoader()
                    presenter.view?.onShowError(errorMessage = R.string.error_register_unknown)
                }
            }
            is NetworkManager.ApiResult.Error -> {
                // With a null view nothing is shown, but Session and navigation are untouched on
                // this path.
                presenter.view?.onHideToggleLoader()
                presenter.view?.onShowError(result.reason)
            }
        }
    }
