/*
 * Asks the presenter's view to animate a dark mode switch, and does nothing while no view is
 * attached.
 */
package app.program.coroutines

import com.jaltevo.app.program.ProgramListPresenter
import kotlinx.coroutines.CoroutineScope

internal class ProgramListDarkModeLambda(private val presenter: ProgramListPresenter) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.animateDarkModeChange()
    }

}
