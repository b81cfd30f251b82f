/*
 * For logged-in users only, sets the follow button to followed when any subscription's contentId
 * equals the presenter's current content id, so an empty list gives false.
 */
package app.listeners2

import com.jaltevo.app.account.Session
import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.mobile.SubscriptionContent
import kotlinx.coroutines.CoroutineScope

class ProgramFollowStateUpdater(
    private val presenter: DetailProgramPresenter,
    private val subscriptions: List<SubscriptionContent>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Session.isLoggedIn()) {
            presenter.view?.setFollowedButton(
                subscriptions.any { it.contentId == presenter.content?.id }
            )
        }
    }
}
