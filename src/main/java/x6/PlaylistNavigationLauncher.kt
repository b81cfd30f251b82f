/*
 * Opens the playlist screen for a content on the radio matching its radioId, and does nothing if
 * no radio matches or the presenter has no view.
 */
package x6

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.playlist.list.PlaylistListPresenter
import kotlinx.coroutines.CoroutineScope

class PlaylistNavigationLauncher (
    private val content: Content,
    private val presenter: PlaylistListPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScheduleManager.getRadio(content.radioId)?.run {
            presenter.view?.navigateToPlaylist(content, this)
        }
    }
}
