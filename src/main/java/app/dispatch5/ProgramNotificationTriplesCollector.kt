/*
 * Turns a list of program notifications into a list of presenter lookup results, running the
 * lookups one after another in list order.
 */
package app.dispatch5

import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import com.jaltevo.app.mobile.ProgramNotification

class ProgramNotificationTriplesCollector(private val programNotifications: List<ProgramNotification>,
                                          private val presenter: ProgramNotificationPresenter) {

    suspend operator fun invoke() = buildList {
        // A notification whose lookup returns null is skipped, so the result can be shorter than
        // the input.
        programNotifications.forEach { programNotification ->
            presenter.findContentAndPeople(programNotification)?.let { triple ->
                add(triple)
            }
        }
    }
}
