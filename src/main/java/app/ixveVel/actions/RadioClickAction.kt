/*
 * Wraps a radio click as a no-argument action. When invoked, it sends the radio to the fragment's
 * presenter as a listen request or a watch-live request, depending on the kind.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Radio

class RadioClickAction(
    private val fragment: VerticaleHomeFragment,
    private val radio:Radio,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Both branches call dispatch, so the kind only matters inside dispatch.
            0 -> dispatch()
            else -> dispatch()
        }
    }

    private fun dispatch() {
        val presenter = fragment.presenter

        // kind 0 listens to the radio, any other kind watches it live
        val isLiveClicked = when (kind) {
            0 -> false
            else -> true
        }

        if (isLiveClicked) {
            presenter.onClickWatchLiveRadioEmission(radio)
        } else {
            presenter.onClickListenRadioEmission(radio)
        }
    }
}
