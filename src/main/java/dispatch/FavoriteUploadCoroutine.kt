package dispatch

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.newHome.NewHomePresenter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the radios tab for NewHomePresenter.setup: one VerticaleDisplay per home tab of the
 * configuration (a "radio" tab names its radio's slug in itemId, so it carries that radio's live
 * display), then shows the pages and the logo carousel, opening on the radio whose slug was asked
 * for (-1, the first page, when none was asked or none matches). completion is the caller's
 * continuation slot; setup passes null.
 */
class FavoriteUploadCoroutine(
    private val presenter: NewHomePresenter,
    private val selectedRadioSlug: String?,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.onShowLoading()
        val displayList: List<VerticaleDisplay> = try {
            ScheduleManager.getHomeTabs().map { homeTab ->
                ScheduleManager.buildVerticaleDisplay(if (homeTab.type == "radio") homeTab.itemId else null, homeTab)
            }
        } catch (e: Exception) {
            emptyList()
        }
        presenter.view?.onHideLoading()
        // The pager divides by the list size, so an empty list is shown as an error instead.
        if (displayList.isEmpty()) {
            presenter.view?.onShowError()
            return
        }
        val radioIndex = displayList.indexOfFirst {
            selectedRadioSlug != null && it.liveRadioDisplay?.radio?.slug == selectedRadioSlug
        }
        // The pages come first: the carousel starts from the page index they set.
        presenter.view?.onDisplayVerticaleHome(displayList, radioIndex)
        presenter.view?.onDisplayRadioLogoCarousel(displayList)
    }
}
