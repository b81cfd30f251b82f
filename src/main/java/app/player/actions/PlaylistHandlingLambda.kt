/*
 * Runs the presenter's playlist handling for the current media and optionally logs afterwards.
 */
package app.player.actions

import com.jaltevo.app.extension.logd
import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class PlaylistHandlingLambda(private val presenter: PlayerPresenter, private val logEnabled: Boolean) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Without current media nothing runs, and no log line is written either.
        val currentMedia = presenter.currentMedia ?: return
        val wasNull = logEnabled
        presenter.handlePlayerList(currentMedia)
        // The log is written only after handlePlayerList returns normally.
        if (wasNull) {
            p1.logd("--PlayerPresenter--", "wasNull")
        }
    }
}
