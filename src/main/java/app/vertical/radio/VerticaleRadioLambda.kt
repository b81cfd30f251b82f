/*
 * Wraps fragment actions as a no-argument function chosen by kind: kind 0 returns the root
 * layout's BottomSheetBehavior or null, and any other kind runs an action and returns Unit.
 */
package app.vertical.radio

import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tapptic.rtl2.R

class VerticaleRadioLambda(
    private val fragment: VerticaleRadioFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = if (kind == 0) {
        fragment.view?.findViewById<ConstraintLayout>(R.id.rootVerticaleRadio)
            ?.let { BottomSheetBehavior.from(it) }
    } else {
        runAction()
    }

    private fun runAction() {
        // Kinds outside 1 to 3 re-enter through oneClickGuard with kind 2, which ends in
        // onClickListenRadioEmission.
        when (kind) {
            1 -> fragment.presenter.onClickNotifications()
            2 -> fragment.presenter.onClickListenRadioEmission()
            3 -> fragment.onShowThematicScreen()
            else -> fragment.oneClickGuard.trigger(VerticaleRadioLambda(fragment, 2))
        }
    }
}
