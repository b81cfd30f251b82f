/*
 * Starts playback of the radio configured for automatic live play and shows the sticky player.
 */
package app.coroutines

import com.jaltevo.app.main.MainPresenter
import com.jaltevo.app.manager.ScheduleManager

suspend fun playAutomaticLiveRadio(presenter: MainPresenter) {
    var radio = ScheduleManager.getRadioList().firstOrNull { it.slug == presenter.preferenceManager.automaticLiveRadioSlug }
    if (radio == null) {
        // Fall back to a radio whose parent matches the configured slug
        radio = ScheduleManager.getRadioList().firstOrNull { it.parentSlug == presenter.preferenceManager.automaticLiveRadioSlug }
    }
    // With no slug or parent match nothing happens; null transport controls skip playback yet
    // still show the player.
    radio?.let {
        presenter.transportControls?.playFromMediaId(it.id, null)
        presenter.view?.showStickyPlayer()
    }
}
