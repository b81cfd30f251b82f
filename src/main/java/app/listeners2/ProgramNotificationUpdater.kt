/*
 * Passes a program's notification setting to the detail view's notification button, and does
 * nothing when the presenter has no view.
 */
package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.mobile.ProgramNotification
import kotlinx.coroutines.CoroutineScope

class ProgramNotificationUpdater(
    private val presenter: DetailProgramPresenter,
    private val notification: ProgramNotification
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.setNotificationButton(notification)
    }
}
