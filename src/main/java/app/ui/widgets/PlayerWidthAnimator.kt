/*
 * Applies each animated Int width to the player's secondary view, sets its viewContainer's right
 * margin from that width, then requests a new layout.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView

class PlayerWidthAnimator(private val player: StickyPlayerView, private val parentWidth: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        player.secondaryView.animateWidth(valueAnimator.animatedValue as Int, parentWidth)
    }

    private fun View.animateWidth(width: Int, parentWidth: Int) {
        // Example: width 400 in a 1080 parent gives a right margin of -680; at full parent width
        // the margin is 0. Without layout params the width is left unchanged.
        layoutParams?.width = width
        (findViewById<View>(R.id.viewContainer)?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = width - parentWidth
        requestLayout()
    }
}
