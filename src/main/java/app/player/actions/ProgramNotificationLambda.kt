/*
 * Hands a program notification to the presenter's view when a view is attached.
 */
package app.player.actions

import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class ProgramNotificationLambda(private val presenter: PlayerPresenter, private val notification: ProgramNotification) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With no attached view the notification is dropped, not queued.
        presenter.view?.setProgramNotification(notification)
    }
}
