/*
 * Waits for the presenter's animation time, then opens the program detail view for the content and
 * its people ids, using the radio of the current media.
 */
package app.player.actions

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isReplay
import kotlinx.coroutines.delay

class NavigateToDetailLambda(private val presenter: PlayerPresenter, private val content: Content, private val people: List<People>) {
    suspend fun run() {
        delay(presenter.animTime)
        // No navigation happens when no radio is found.
        presenter.currentMedia?.getRadio(presenter.currentMedia?.isReplay()!!)?.let {
            presenter.view?.navigateToDetailProgram(content, people.map {it.id}, it)
        }
    }
}
