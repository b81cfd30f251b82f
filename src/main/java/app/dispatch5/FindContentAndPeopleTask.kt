/*
 * Wraps one presenter lookup as a suspend call, with the notification fixed at construction so
 * callers invoke it with no arguments.
 */
package app.dispatch5

import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import com.jaltevo.app.mobile.ProgramNotification

class FindContentAndPeopleTask (private val presenter: ProgramNotificationPresenter,
                                private val programNotification: ProgramNotification) {

    suspend operator fun invoke() = presenter.findContentAndPeople(programNotification)
}
