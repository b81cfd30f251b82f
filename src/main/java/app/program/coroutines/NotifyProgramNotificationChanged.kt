/*
 * Forwards a changed program notification to the view, and does nothing when no view is attached.
 */
package app.program.coroutines

import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.NotifyProgramNotificationChanged(notification: ProgramNotification) {
        view?.onProgramNotificationChanged(notification)
    }
