/*
 * Runs handleSongPlayed for the presenter's selectedTime, then sets the hour button from that time
 * if a view is attached.
 */
package app.sydezo.async

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.qect.QectListPresenter

class HandleSongPlayedHourLambda(
    private val presenter: QectListPresenter,
    private val radio: Radio
) {
    suspend fun invoke() {
        presenter.handleSongPlayed(presenter.selectedTime, radio)
        presenter.view?.setButtonHour(presenter.selectedTime.time)
    }
}
