/*
 * Sends an astro bundle as a profile update on the IO dispatcher. Success marks the "nl-rtl-astro"
 * communication activated and stores the returned user, while an error hides the loader and shows
 * the reason.
 */
package communication

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.communication.CommunicationPresenter
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.AstroBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunicationPresenter.ActivateRtlCommunication(astroBundle: AstroBundle) {
    withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.updateMe(astroBundle)
        }
    }.let {
        if (it is NetworkManager.ApiResult.Success) {
            // Only the in-memory list changes; if it is null or lacks this slug, nothing is
            // marked.
            communications?.find { comm -> comm.slug == "nl-rtl-astro" }?.apply {
                activated = true
            }

            Session.setUser(it.value)
        } else if (it is NetworkManager.ApiResult.Error) {
            view?.toggleLoader(false)
            view?.error(it.reason)
        }
    }
}
