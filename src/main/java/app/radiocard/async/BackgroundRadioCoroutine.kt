/*
 * Sets up a radio card for a background radio: it builds the live display, reapplies the current
 * playback state and starts a verticale lookup without waiting. It then shows either an error or
 * the display and registers a listener, and plays last if startRadio is set.
 */
package app.radiocard.async

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun playBackgroundRadio(
    scope: CoroutineScope,
    presenter: RadioCardPresenter,
    radio: Radio
) {
    presenter.view?.setBackgroundRadio(radio)
    presenter.liveDisplay = ScheduleManager.buildModelDisplay(radio.slug)
    presenter.applyPlaybackState(presenter.currentMedia, presenter.currentState)

    // The lookup is launched and not awaited, so it runs alongside the display work below.
    scope.launch {
        lookupVerticale(radio)
    }

    presenter.liveDisplay.let {

        // A null display means there is nothing to show, so the error view appears and no listener
        // is registered.
        if(it == null) {
            presenter.view?.showError()
        } else {
            presenter.view?.setLiveRadioDisplay(
                it,
                // A web radio is shown together with its parent station
                if (it.radio.type is Radio.Type.WebRadio) {
                    ScheduleManager.getRadioList().firstOrNull { parent ->
                        parent.slug == it.radio.type.parentSlug
                    }
                } else {
                    null
                }
            )
            it.let {presenter.registerListener(it, radio.slug)}
        }
    }
    if (presenter.startRadio) {
        presenter.playRadio()
    }
}
