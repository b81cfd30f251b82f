/*
 * Applies each animated color frame to one text of a chronicle row: index 0 tints the title, and
 * any other value tints the people text.
 */
package app.program.coroutines

import android.animation.ValueAnimator
import com.jaltevo.app.program.ProgramAdapter

internal class ProgramChronicleColorListener(
    private val holder: ProgramAdapter.ProgramChronicleListViewHolder.ProgramChronicleAdapter.ProgramChronicleViewHolder,
    private val initialPosition: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (initialPosition) {
            0 -> holder.titleText.setTextColor(animation.animatedValue as Int)
            else -> holder.peopleText.setTextColor(animation.animatedValue as Int)
        }
    }
}
