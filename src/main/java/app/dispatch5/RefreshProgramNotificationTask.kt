/*
 * Refreshes one program notification in the view: if live or replay is on, it is looked up again
 * on the IO dispatcher and added or updated; otherwise it is removed.
 */
package app.dispatch5

import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import com.jaltevo.app.mobile.ProgramNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshProgramNotificationTask(private val presenter: ProgramNotificationPresenter,
                                     private val programNotification: ProgramNotification) {

    suspend operator fun invoke() {
        // With live off and replay on, the lookup branch still runs; only both off removes the
        // entry.
        if (programNotification.isLiveOn || programNotification.isReplayOn) {
            val pair = withContext(Dispatchers.IO) {
                FindContentAndPeopleTask(presenter, programNotification)()
            }

            // A null lookup result leaves the view unchanged and does not remove the entry.
            if (pair != null) {
                presenter.view?.addOrUpdateProgramNotification(pair)
            }
        } else {
            presenter.view?.removeProgramNotification( programNotification)
        }
    }
}
