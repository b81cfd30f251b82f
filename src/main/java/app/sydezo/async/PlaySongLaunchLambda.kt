/*
 * Fires and forgets handleSongPlayed in the presenter's scope; selectedTime is read when the
 * coroutine runs, not when invoke is called.
 */
package app.sydezo.async

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.qect.QectListPresenter
import kotlinx.coroutines.launch

class PlaySongLaunchLambda(
    private val presenter: QectListPresenter,
    private val radio: Radio
) {
    fun invoke() {
        presenter.scope.launch {
            presenter.handleSongPlayed(presenter.selectedTime, radio)
        }
    }
}
