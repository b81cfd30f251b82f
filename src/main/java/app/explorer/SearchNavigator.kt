/*
 * Opens the search screen for a radio once a search configuration is available; without one,
 * navigation is silently skipped.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

class SearchNavigator(
    private val presenter: ExplorerPresenter,
    private val radio: Radio
) {
    suspend fun navigate() {
        val conf = ScheduleManager.getAlgoliaConfiguration() ?: return
        presenter.view?.navigateToSearch(radio, conf)
    }
}
