/*
 * Copies each animated color frame onto a day cell's date and name labels, acting as a
 * ValueAnimator update listener bound to one DayProgramViewHolder.
 */
package app.program.coroutines

import android.animation.ValueAnimator
import com.jaltevo.app.program.DayProgramSelectorAdapter

internal class DayProgramColorListener(
    private val holder: DayProgramSelectorAdapter.DayProgramViewHolder,
    private val initialPosition: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // initialPosition only picks a branch. Every branch gives both labels the same color and
        // differs just in which label is set first.
        when (initialPosition) {
            0 -> {
                holder.dayDateView.setTextColor(animation.animatedValue as Int)
                holder.dayNameView.setTextColor(animation.animatedValue as Int)
            }
            1 -> {
                holder.dayNameView.setTextColor(animation.animatedValue as Int)
                holder.dayDateView.setTextColor(animation.animatedValue as Int)
            }
            else -> {
                holder.dayDateView.setTextColor(animation.animatedValue as Int)
                holder.dayNameView.setTextColor(animation.animatedValue as Int)
            }
        }
    }
}
