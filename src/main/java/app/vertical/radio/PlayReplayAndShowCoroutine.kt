/*
 * Starts a replay on one presenter and resets the speed to normal. It then shows the player
 * through a second presenter's view, which may differ from the playing one.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun playReplayAndShowCoroutine(
    presenter: VerticaleRadioPresenter,
    it: Replay,
    content: Content,
    people: List<People>,
    viewPresenter: VerticaleRadioPresenter
) {
    presenter.playReplay(it, content, people)
    // When transportControls is null, the speed reset is skipped.
    presenter.transportControls?.setPlaybackSpeed(1.0f)
    viewPresenter.view?.showPlayer()
}
