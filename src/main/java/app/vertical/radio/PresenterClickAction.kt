/*
 * No-argument action that sends its stored deeplink to one of six presenter click handlers, chosen
 * by actionId.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.vertical.VerticaleRadioFragment

class PresenterClickAction(
    private val fragment: VerticaleRadioFragment,
    private val deeplink: Block.Deeplink,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // The presenter is read from the fragment on each call, not when the action is built.
        val presenter = fragment.presenter
        // Ids 0 to 4 have fixed handlers; any other id, such as 5 or -1, goes to
        // onClickAstroButton.
        when (actionId) {
            0 -> presenter.onClickButtonNextSchedule(deeplink)
            1 -> presenter.onClickCommonButton(deeplink)
            2 -> presenter.onClickEventButton(deeplink)
            3 -> presenter.onClickEditoPrimary(deeplink)
            4 -> presenter.onClickEditoSecondary(deeplink)
            else -> presenter.onClickAstroButton(deeplink)
        }
    }
}
