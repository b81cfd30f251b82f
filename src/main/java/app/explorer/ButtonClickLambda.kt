package app.explorer

import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Block

// Forwards a deeplink button click to the fragment's presenter; variant 0 is the next-schedule button.
class ButtonClickLambda(
    private val fragment: ExplorerFragment,
    private val deeplink: Block.Deeplink,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every variant except 0 goes to the generic button handler with the same deeplink.
        when (variant) {
            0 -> fragment.presenter.onClickButtonNextSchedule(deeplink)
            else -> fragment.presenter.onClickButton(deeplink)
        }
    }
}
