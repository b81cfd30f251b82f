/*
 * Loads the radios that can be explored and picks the one to show first. It fills the presenter's
 * radio list and sets its index and slug fields. It then hands the explorer data to the presenter
 * and tracks the screen. The order matters: the view receives the list and index before
 * handleExplorerList runs.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

internal class RadioExplorerLoader(private val presenter: ExplorerPresenter, val initialSlug: String?) {
    suspend fun load() {
        presenter.view?.setLoading()

        val radioListAll = ScheduleManager.getRadioList()
        val allExplorer = ScheduleManager.getAllExplorer()

        presenter.view?.let {
            // Binds the download service only when the view is an ExplorerFragment with a context.
            it.takeIf { view -> view is ExplorerFragment }?.let { fragment ->
                (fragment as ExplorerFragment).context?.let { context ->
                    presenter.bindToDownloadService(context)
                }
            }
        }

        // Keep only live radios that have explorer content
        presenter.radioExplorerList.addAll(
            radioListAll
                .filter { radio ->
                    allExplorer.any { it.key == radio.slug && it.value.isNotEmpty() && radio.type is Radio.Type.Live }
                }
        )

        // The predicate sets currentSlug on each radio it visits. On a match, currentSlug ends as
        // that radio's slug. Example: with slugs [a, rtl2, b] and initialSlug null, it stops at
        // rtl2, giving index 1.
        val index = presenter.radioExplorerList.firstOrNull { radio ->
            presenter.currentSlug = radio.slug
            // When initialSlug is given, only an exact match counts. The "rtl2" fallback applies
            // only when initialSlug is null.
            initialSlug?.let {
                radio.slug == initialSlug
            } ?: (radio.slug == "rtl2")
        }?.let { presenter.radioExplorerList.indexOf(it) } ?: -1

        presenter.currentRadioIndex = if (index == -1) 0 else index
        // With no match, currentSlug would still hold the last radio's slug, so it is reset to the
        // first radio's slug.
        if (index == -1) presenter.radioExplorerList.firstOrNull()?.let { presenter.currentSlug = it.slug }

        presenter.defaultRadioIndex = presenter.currentRadioIndex

        presenter.view?.setRadioExplorerList(presenter.radioExplorerList, presenter.currentRadioIndex)

        presenter.handleExplorerList(allExplorer)

        presenter.trackHomeScreen()
    }
}
