/*
 * Listens to a colour animation and paints the content-list toolbar with the value of each frame.
 */
package app.replay.menu

import android.animation.ValueAnimator
import androidx.appcompat.widget.Toolbar
import com.jaltevo.app.R
import com.jaltevo.app.detail.sound.DetailSoundFragment

/**
 * Applies the animated colour value to the content list toolbar background.
 */
internal class MainContentItemContinuation(
    private val fragment: DetailSoundFragment,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (index) {
            // Both branches run the same code, so every index paints the toolbar the same way. The
            // animated value must be an Int colour, and view!! throws once the fragment has no
            // view.
            0 -> fragment.view!!.findViewById<Toolbar>(R.id.toolbarContentList)
                .setBackgroundColor(valueAnimator.animatedValue as Int)
            else -> fragment.view!!.findViewById<Toolbar>(R.id.toolbarContentList)
                .setBackgroundColor(valueAnimator.animatedValue as Int)
        }
    }
}
