/*
 * Holds the success and error handlers for a presenter's live radio updates. A new display is
 * stored, shown and scheduled to end; an error cancels the presenter's job.
 */
package app.vertical.radio

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleRadioPresenter
import kotlinx.coroutines.launch

internal class LiveRadioCallback(
    private val presenter: VerticaleRadioPresenter,
    // Only reacts to a live radio display that differs from the current one
    val onSuccess: (LiveRadioDisplay?) -> Unit = { display ->
        if (display != null && display != presenter.radioDisplay) {
            // Stored before anything else, so a repeat of the same display is ignored.
            presenter.radioDisplay = display
            presenter.scope.launch {
                presenter.LiveRadioUpdater(display)
            }
            // Removes and cancels any listener under this radio's key before the end of the new
            // display is scheduled.
            ScheduleManager.listenerLiveRadioDisplay.remove(presenter.buildKeyListener(display.radio.slug))?.cancel()
            presenter.scheduleRadioEnd(display, display.radio.slug)
        }
    },
    val onError: (Throwable) -> Unit = {
        presenter.job.cancel()
    },
)
