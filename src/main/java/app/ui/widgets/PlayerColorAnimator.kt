/*
 * Recolors the player's title, description, six control icons and loading spinner on every
 * animation frame, so they all change together to the animator's current color.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class PlayerColorAnimator(private val titleView: TextView, private val descriptionView: TextView, private val play: ImageView, private val pause: ImageView,
                          private val rewind: ImageView, private val close: ImageView, private val maximize: ImageView, private val backLive: ImageView,
                          private val progressBar: ProgressBar) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values, such as ARGB colors; any other value type fails
        // this cast.
        val color = valueAnimator.animatedValue as Int
        titleView.setTextColor(color)
        descriptionView.setTextColor(color)
        play.setColorFilter(color)
        pause.setColorFilter(color)
        rewind.setColorFilter(color)
        close.setColorFilter(color)
        maximize.setColorFilter(color)
        backLive.setColorFilter(color)
        // The spinner's indeterminate drawable is tinted by multiplying its pixels with the color,
        // not through an image color filter.
        progressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
