/*
 * Recolours one part of an extra-large news holder on each animation frame, with index choosing
 * the part: 0 the title text, 1 the summary text, any other value the separator background.
 */
package app.news.ui

import android.animation.ValueAnimator
import com.jaltevo.app.news.NewsAdapter

internal class ExtraLargeColorAnimListener(
    private val holder: NewsAdapter.ExtraLargeNewsViewHolder,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must yield Int colour values, or the cast throws.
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
