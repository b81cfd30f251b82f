/*
 * Waits the presenter's animTime, then opens the sound detail view for the replay and content,
 * passing the content id paired with false.
 */
package app.player.actions

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.PlayerPresenter

import kotlinx.coroutines.delay

class DelayedDetailNavigation(val presenter: PlayerPresenter, val replay: Replay, val content: Content) : suspend () -> Unit {

    override suspend fun invoke() {
        delay(presenter.animTime)
        presenter.view?.navigateToDetailSound(replay , content, Pair(content.id, false))
    }

}
