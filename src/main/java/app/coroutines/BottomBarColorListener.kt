/*
 * Drives a bottom-bar colour transition frame by frame. Each animator update paints the bar
 * background with the current animated colour, and does the same for the system navigation bar in
 * gesture navigation mode. The shared BooleanRef makes the icon, text and ripple colours switch
 * only once, on the first frame at or past the halfway point. The animator's animated value must
 * be an Int colour, or the casts throw.
 */
package app.coroutines

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BottomBarColorListener(
    private val hasBeenChanged: Ref.BooleanRef,
    private val activity: MainActivity,
    private val iconColors: ColorStateList
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        //changes the icon color in the middle of the animation
        if (animation.animatedFraction >= .5f && !hasBeenChanged.element) {
            // The flag is set before restyling, so later frames with a fraction of, say, 0.7 or
            // 1.0 skip this block.
            hasBeenChanged.element = true
            val barMain =
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
            barMain.itemTextColor = iconColors
            barMain.itemIconTintList = iconColors
            barMain.itemRippleColor =
                ColorStateList.valueOf(activity.color(R.color.ripple))
        }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
            .setBackgroundColor(animation.animatedValue as Int)
        if (activity.isGestureNavigationMode) activity.window.navigationBarColor =
            animation.animatedValue as Int
    }
}
