/*
 * Pushes each animated color frame onto a group of views. The two flags choose the target: a plain
 * background, a text color or a spinner's popup background.
 */
package app.program.coroutines

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Spinner
import android.widget.TextView

internal class ViewColorAnimatorListener(
    private val views: Array<out View>,
    private val justBackgroundIdentifier: Boolean,
    private val isSpinnerAdapter: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // With both flags true no branch matches and the frame is dropped. The spinner branch also
        // requires the popup background to be a GradientDrawable.
        views.forEach { view ->
            when {
                justBackgroundIdentifier && !isSpinnerAdapter -> view.setBackgroundColor(
                    animation.animatedValue as Int
                )
                !justBackgroundIdentifier && !isSpinnerAdapter -> {
                    (view as TextView).setTextColor(animation.animatedValue as Int)
                }
                !justBackgroundIdentifier && isSpinnerAdapter -> {
                    (view as Spinner).popupBackground.apply {
                        (this as GradientDrawable)
                            .setColor(animation.animatedValue as Int)
                    }
                }
            }
        }
    }
}
