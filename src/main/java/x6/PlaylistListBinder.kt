/*
 * Loads all playlist entries for playlistId from ScheduleManager and binds them only when the
 * result is non-empty, so an empty result leaves the list unchanged.
 */
package x6

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.playlist.list.PlaylistListPresenter
import kotlinx.coroutines.CoroutineScope

class PlaylistListBinder(
    private val playlistId: String,
    private val presenter: PlaylistListPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScheduleManager.getAllPlaylist(playlistId).run {
            if (isNotEmpty()) presenter.view?.bindList(this)
        }
    }
}
