/*
 * Holds a play-button reset to run later as a no-argument function. Invoking it calls the view's
 * setStatePlayButton with no arguments, or does nothing while the presenter has no view.
 */
package app.radiocard.async

import com.jaltevo.app.radioList.radioCard.RadioCardPresenter

class ResetPlayButtonAction(
    private val presenter: RadioCardPresenter,
    private val kind: Int
) : () -> Unit {
        override fun invoke() {
            when (kind) {
                0 -> presenter.view?.setStatePlayButton()
                1 -> presenter.view?.setStatePlayButton()
                else -> presenter.view?.setStatePlayButton()
            }
        }
    }
