package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import kotlinx.coroutines.CoroutineScope

// Tells the presenter's view, if attached, that the follow list is disconnected.
class DisconnectFollowListLambda(private val presenter: ExplorerPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no view attached, the update is dropped rather than deferred.
        presenter.view?.setDisconnectFollowList()
    }
}
