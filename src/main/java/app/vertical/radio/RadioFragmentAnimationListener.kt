/*
 * Applies each animation frame to the fragment's view, with the index choosing which property gets
 * the animated value.
 */
package app.vertical.radio

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.vertical.VerticaleRadioFragment

/** [index] 0 animates the background color, any other the fake status bar alpha. */
class RadioFragmentAnimationListener(private val fragment: VerticaleRadioFragment, private val index: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        // The fragment view must still exist while the animation runs, because view!! throws
        // otherwise.
        fragment.view!!.apply {
            when (index) {
                // For index 0 the animator must emit Int colors, and for other indexes Float
                // alphas, or the cast fails.
                0 -> findViewById<ConstraintLayout>(R.id.rootVerticaleRadio).setBackgroundColor(animatedValue as Int)
                else -> findViewById<View>(R.id.fakeStatusBarVerticale)?.alpha = animatedValue as Float
            }
        }
    }
}
