/*
 * Plays a short refresh sequence for a live display. It starts a verticale refresh without
 * waiting, puts the view into its updating state, pauses, shows the display with the parent
 * station for a web radio, then ends the updating state.
 */
package app.radiocard.async

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun startUpdatingRadio(
    scope: CoroutineScope,
    presenter: RadioCardPresenter,
    display: LiveRadioDisplay
) {
    scope.launch {
        refreshRadioDisplay(display)
    }
    presenter.view?.startUpdatingRadio()
    // The 275 ms pause keeps the updating state on screen even when the refresh finishes sooner.
    delay(275L)
    presenter.view?.setLiveRadioDisplay(
        display,
        // A web radio is shown together with its parent station
        if (display.radio.type is Radio.Type.WebRadio) {
            ScheduleManager.getRadioList().firstOrNull {
                it.slug == display.radio.type.parentSlug
            }
        } else {
            null
        }
    )
    presenter.view?.stopUpdatingRadio()
}
