/*
 * Starts a replay on the presenter and resets the speed to 1.0 when transport controls exist. It
 * then shows the player on the same presenter's view.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun startReplayPlayback(
    presenter: VerticaleRadioPresenter,

    replay: Replay,
    content: Content,
    people: List<People>
) {
    presenter.playReplay(replay, content, people)
    presenter.transportControls?.setPlaybackSpeed(1.0f)
    presenter.view?.showPlayer()
}
