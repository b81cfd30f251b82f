/*
 * Loads all explorer entries from the schedule manager and passes them to the presenter's list
 * handler.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.manager.ScheduleManager

class ExplorerListLoader(private val presenter: ExplorerPresenter) {
    suspend fun load() {
        val explorer = ScheduleManager.getAllExplorer()
        presenter.handleExplorerList(explorer)
    }

}
