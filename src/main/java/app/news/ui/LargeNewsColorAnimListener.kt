/*
 * Same per-frame recolouring as the extra-large listener, for a large news holder: index 0 sets
 * the title text colour, 1 the summary text colour, any other value the separator background.
 */
package app.news.ui

import android.animation.ValueAnimator
import com.jaltevo.app.news.NewsAdapter

internal class LargeNewsColorAnimListener(
    private val holder: NewsAdapter.LargeNewsViewHolder,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int colour, or the cast throws.
        when (index) {
            // titre.
            0 -> holder.titleView.setTextColor(animation.animatedValue as Int)

            // description.
            1 -> holder.summaryView.setTextColor(animation.animatedValue as Int)

            // différenciateur.
            else -> holder.separatorView.setBackgroundColor(animation.animatedValue as Int)
        }
    }
}
