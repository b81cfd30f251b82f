/*
 * Asks the presenter's attached view to open the video replay for the given content, doing nothing
 * when no view is attached.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

class NavigateReplayVideoContinuation(
    private val presenter: DetailSoundPresenter,
    private val session: Content,
    private val videoReplay: Replay
) {
    suspend operator fun invoke() {
        presenter.view?.navigateToReplayVideo(videoReplay, session)
    }
}
