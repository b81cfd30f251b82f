/*
 * Recolours a small news holder on each animation frame: index 0 tints the title text, any other
 * value the separator background, as this holder has no summary branch.
 */
package app.news.ui

import android.animation.ValueAnimator
import com.jaltevo.app.news.NewsAdapter

internal class SmallNewsColorAnimListener(
    private val holder: NewsAdapter.SmallNewsViewHolder,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (index) {
            // titre.
            0 -> holder.titleView.setTextColor(animation.animatedValue as Int)

            // différenciateur.
            else -> holder.separatorView.setBackgroundColor(animation.animatedValue as Int)
        }
    }
}
