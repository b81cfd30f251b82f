package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import kotlinx.coroutines.CoroutineScope

// Opens the sound detail screen for the replay, if a view is attached.
class NavigateDetailSoundLambda(
    private val presenter: ExplorerPresenter,
    private val replay: Replay,
    private val content: Content,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pair is always null to false, and the scope argument is unused.
        presenter.view?.navigateToDetailSound(replay, content, null to false)
    }
}
