/*
 * Asks ScheduleManager for a display model keyed by the shown radio's slug and passes it to the
 * presenter's liveRadioListener; a null model means the listener is not called at all.
 */
package app.vertical.radio

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

class LiveRadioDisplaySuspend(
    private val display: LiveRadioDisplay,
    private val presenter: VerticaleRadioPresenter
) {
    suspend operator fun invoke() {
        val listener = this.presenter.liveRadioListener
        val slug = this.display.radio.slug
        val modelDisplay = ScheduleManager.buildModelDisplay(slug)
        modelDisplay?.let(listener)
    }
}
