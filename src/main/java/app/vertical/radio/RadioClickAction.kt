/*
 * Wraps a radio click as a no-argument callback that forwards the radio to the fragment's
 * presenter.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.vertical.VerticaleRadioFragment

/**
 * Action de clic sur une radio du verticale :
 * action 0 -> onClickListenRadioEmission(radio), sinon -> onClickWatchLiveRadioEmission(radio).
 */
internal class RadioClickAction(
    private val fragment: VerticaleRadioFragment,
    private val radio: Radio,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        val presenter = fragment.presenter
        // Any non-zero action code, negative values included, takes the live-watch path.
        when (action) {
            0 -> presenter.onClickListenRadioEmission(radio)
            else -> presenter.onClickWatchLiveRadioEmission(radio)
        }
    }
}
