/*
 * Applies each frame of a color animation to the background of the detail program toolbar. Both
 * variant branches do exactly the same thing.
 */
package app.listeners2

import android.animation.ValueAnimator
import androidx.appcompat.widget.Toolbar
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.DetailProgramFragment

class ToolbarColorListener(
    private val fragment: DetailProgramFragment,
    private val variant: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every variant tints the toolbar with the animated color
        when (variant) {
            0 -> {
                // The animated value is cast to Int, so the animator must produce Int colors; any
                // other value type throws ClassCastException.
                val animatedColor = animation.animatedValue as Int
                fragment.view!!.findViewById<Toolbar>(R.id.toolbarDetailProgram).setBackgroundColor(animatedColor)
            }
            else -> {
                val animatedColor = animation.animatedValue as Int
                fragment.view!!.findViewById<Toolbar>(R.id.toolbarDetailProgram).setBackgroundColor(animatedColor)
            }
        }
    }
}
