/*
 * Fills the program detail header for one content. It first sets the follow and notification
 * buttons, then shows the names of the listed people. If requested, it ends by opening the
 * integrals tab.
 */
package app.listeners2

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.subscription.ContentSubscriptionRepository

class ProgramFollowAndPeopleLoader(
    private val content: Content,
    private val presenter: DetailProgramPresenter,
    private val peopleIds: List<String>,
    private val navigateToIntegralsTab: Boolean
) {
    suspend fun load() {
        // A logged-out session always shows the not-followed state and skips the repository call.
        val isContentFollowed = if (Session.isLoggedIn()) {
            ContentSubscriptionRepository.isContentFollowed(content)
        } else {
            false
        }
        presenter.view?.setFollowedButton(isFollowed = isContentFollowed)
        presenter.view?.setNotificationButton(programNotification = BatchManager.getProgramNotification(content.revoId))

        val people = ScheduleManager.getPeople()
        // Ids with no entry in the people map are dropped. For example, ids [a, b, c] where only a
        // and c are known give a header built from a and c alone.
        val peopleWithId = peopleIds.mapNotNull {
            people[it]
        }
        presenter.view?.bindPeopleHeader(peopleWithId.getFullName(", "))
        // Keeps the ids of the resolved entries only.
        presenter.peopleIds = peopleWithId.map { it.id }
        // This navigation runs last, after the buttons and the header are already bound.
        if (navigateToIntegralsTab) {
            presenter.view?.onNavigateToIntegralsTab()
        }
    }
}
