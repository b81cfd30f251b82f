/*
 * Asks the presenter's view to navigate to the video with these arguments, and does nothing while
 * the view is null.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter

class NavigateToVideoAction(val presenter: PlayerPresenter, val mediaId: String, val title: String, val autoPlay: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        presenter.view?.navigateToVideo(mediaId, title, autoPlay)
    }
}
