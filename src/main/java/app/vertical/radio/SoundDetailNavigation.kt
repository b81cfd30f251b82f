/*
 * Opens the sound detail screen for a replay and its content, with the extra pair set to null and
 * false.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal fun navigateToSoundDetail(presenter: VerticaleRadioPresenter, replay: Replay, content: Content) {
    presenter.view?.navigateToDetailSound(replay, content, null to false)
}
