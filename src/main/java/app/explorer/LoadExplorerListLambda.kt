package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope

// Loads all explorer entries and hands them to the presenter.
class LoadExplorerListLambda(private val presenter: ExplorerPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The presenter is called only after the whole map is returned. A failure here skips it.
        val explorerMap = ScheduleManager.getAllExplorer()
        presenter.handleExplorerList(explorerMap)
    }
}
