package app.sydezo.async

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.qect.QectListPresenter

class HandleSongPlayedLambda(
    private val presenter: QectListPresenter,
    private val radio: Radio
) {
    /**
     * selectedTime is read at each call, so later date changes apply.
     */
    suspend fun invoke() {
        presenter.handleSongPlayed(presenter.selectedTime, radio)
    }
}
