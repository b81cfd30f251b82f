/*
 * Reads the stored program notifications, looks each one up through the presenter on the IO
 * dispatcher, and passes the whole result list to the view in one call.
 */
package app.dispatch5

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadProgramNotificationsTask (private val presenter: ProgramNotificationPresenter) {

    suspend operator fun invoke() {
        val programNotifications = BatchManager.programNotifications
        val listTriples = withContext(Dispatchers.IO) {
            ProgramNotificationTriplesFetcher(programNotifications, presenter).invoke()
        }
        // If the view is null when the lookups finish, the results are dropped.
        presenter.view?.setNotifications(listTriples)
    }
}
