/*
 * Builds the model display for the radio's slug, passing true as the second argument, and hands it
 * straight to the presenter's listener.
 */
package app.radiocard.async

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter

suspend fun deliverModelDisplay(
    presenter: RadioCardPresenter,
    radio: Radio
) {
    presenter.listener.invoke(ScheduleManager.buildModelDisplay(radio.slug, true))
}
