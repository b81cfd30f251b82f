/*
 * Stores one program notification through BatchManager as a suspend call, with the notification
 * fixed at construction.
 */
package app.dispatch5

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.mobile.ProgramNotification

class SetProgramNotificationTask (private val programNotification: ProgramNotification) {
    suspend operator fun invoke() {
        BatchManager.setProgramNotification( programNotification)
    }
}
