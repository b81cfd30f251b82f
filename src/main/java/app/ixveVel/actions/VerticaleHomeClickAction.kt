/*
 * Wraps a home-screen deeplink as a no-argument callback that, when invoked, forwards it to one
 * presenter click handler chosen by an integer variant.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Block

class VerticaleHomeClickAction(private val fragment: VerticaleHomeFragment, private val deeplink: Block.Deeplink, private val variant: Int) : () -> Unit {
    override fun invoke() {
        // Variants 0 to 4 pick fixed handlers; any other value, negative ones included, falls to
        // the astro handler, so 7 acts like 5.
        when (variant) {
            0 -> fragment.presenter.onClickButtonNextSchedule(deeplink)
            1 -> fragment.presenter.onClickCommonButton(deeplink)
            2 -> fragment.presenter.onClickEventButton(deeplink)
            3 -> fragment.presenter.onClickEditoPrimary(deeplink)
            4 -> fragment.presenter.onClickEditoSecondary(deeplink)
            else -> fragment.presenter.onClickAstroButton(deeplink)
        }
    }
}
