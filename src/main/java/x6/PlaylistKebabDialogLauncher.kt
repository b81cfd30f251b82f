/*
 * Finds the radio for the content's radioId and, if one exists and the presenter has a view, shows
 * the kebab dialog for that content and radio.
 */
package x6

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.playlist.list.PlaylistListPresenter
import kotlinx.coroutines.CoroutineScope

class PlaylistKebabDialogLauncher(
    private val content: Content,
    private val presenter: PlaylistListPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScheduleManager.getRadio(content.radioId)?.run {
            presenter.view?.showKebabDialog(content, this)
        }
    }
}
