/*
 * Drives the fade of a radio card. Registered on a ValueAnimator, it copies the animator's current
 * Float value on each frame into the alpha of the card's root ConstraintLayout, which it finds by
 * id in the fragment's view.
 */
package app.radiocard.async

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.radioList.radioCard.RadioCardFragment

class FragmentAlphaUpdater(
    private val fragment: RadioCardFragment,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            when (mode) {
                0 -> {
                    // The cast needs an animator that produces Float values, so an animator of any
                    // other value type throws here.
                    val animatedValue = animation.animatedValue as Float
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.parentFragmentRadioCard)?.alpha = animatedValue
                }
                else -> {
                    val v = animation.animatedValue as Float
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.parentFragmentRadioCard)?.alpha = v
                }
            }
        }
    }
