/*
 * Fetches interests on the IO dispatcher and converts them onto the presenter. It marks each
 * interest enabled when the session user already holds one with the same revoId, then binds the
 * list to the presenter's view with the enabled flag; an Error result goes to the view's error
 * handler instead.
 */
package account.interest.ui

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.interest.InterestPresenter
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterestPresenterLoader(val presenter: InterestPresenter, val enabled: Boolean) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                NetworkManager.rtlConnectNetwork.getInterests()
            }
        }.also {
            if (it is NetworkManager.ApiResult.Success) {
                this.presenter.domainInterests = it.value.map  {
                        domainInterest -> domainInterest.toMobile()
                }
                this.presenter.domainInterests?.forEach {
                    it.interests?.forEach { interest ->
                        interest.enabled = Session.user?.interests?.any {
                            userInterest -> userInterest.interest?.revoId == interest.revoId
                        } ?: false
                    }
                }
                this.presenter.view?.bind(this.presenter.domainInterests, enabled)
            }
            else if (it is NetworkManager.ApiResult.Error) this.presenter.view?.error(it.reason)
        }
    }

}
