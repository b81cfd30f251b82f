/*
 * Refreshes every stored program notification by running the lookups on the IO dispatcher, then
 * sends each result to the view one at a time as an add-or-update.
 */
package app.dispatch5

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshAllProgramNotificationsTask(private val showLoading: Int,
                                         private val presenter: ProgramNotificationPresenter) {

    suspend operator fun invoke() {
        // Only a showLoading of 0 calls stopLoading, and before the fetch starts; any other value
        // leaves the loading state as it is.
        if (showLoading == 0) presenter.view?.stopLoading()

        val programNotifications = BatchManager.programNotifications
        val collectedTriples = withContext(Dispatchers.IO) {
            ProgramNotificationTriplesCollector(programNotifications, presenter).invoke()
        }
        // With a null view, each update is skipped.
        collectedTriples.forEach { triple ->
            presenter.view?.addOrUpdateProgramNotification(triple)
        }
    }
}
