/*
 * Hands a replay and its content to the presenter's current view so the view can open the video
 * player.
 */
package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoSubPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

/**
 * Navigates to the video player for a replay.
 */
class NavigateToVideo(
    private val presenter: SydaZoSubPresenter,
    private val replay: Replay,
    private val content: Content
) {

    internal suspend operator  fun invoke() {
        // Does nothing when the presenter has no view attached.
        presenter.view?.navigateToVideo(replay, content)
    }
}
