/*
 * Waits for the presenter's animation time, then opens the program detail screen for the content,
 * passing only the people ids and the radio of the current media.
 */
package app.player.actions

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isReplay
import kotlinx.coroutines.delay

internal class NavigateToProgramAction(private val presenter: PlayerPresenter, private val content: Content, private val people: List<People>) {
    suspend operator fun invoke() {
        delay(this.presenter.animTime)

        val currentInfoRadio = this.presenter.currentMedia
        // The radio is resolved from the current media, using whether that media is a replay; with
        // no current media the radio is null and nothing is opened.
        val radio = currentInfoRadio?.let { it.getRadio(this.presenter.currentMedia.isReplay()) }

        if (radio != null) {
            val content = this.content
            val people = this.people
            val view = this.presenter.view
            if (view != null) {
                // Sized to the people list so each id is added without the list growing.
                val peopleIds = ArrayList<String>(people.size)
                for (it in people) {
                    peopleIds.add(it.id)
                }
                view.navigateToDetailProgram(content, peopleIds, radio)
            }
        }
    }
}
