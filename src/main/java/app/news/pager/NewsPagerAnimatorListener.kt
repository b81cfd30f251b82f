/*
 * Applies each animation frame's color to views of the news pager fragment, as background colors
 * in mode 0 and as text colors in any other mode. Every frame casts animatedValue to Int, so the
 * animator must produce Int colors. Each lookup uses view!!, so the fragment must still have a
 * view while the animation runs.
 */
package app.news.pager

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.jaltevo.app.R
import com.jaltevo.app.extension.adjustAlpha
import com.jaltevo.app.news.pager.NewsPagerFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class NewsPagerAnimatorListener(private val fragment: NewsPagerFragment, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode) {
            // Mode 0 animates the background colors, any other mode the text colors
            0 -> {
                // The same frame value is applied to the root, the app bar and the tabs, so they
                // change color together.
                fragment.view!!.findViewById<CoordinatorLayout>(R.id.rootFragmentNews).setBackgroundColor(animation.animatedValue as Int)
                fragment.view!!.findViewById<AppBarLayout>(R.id.appBarLayoutNews).setBackgroundColor(animation.animatedValue as Int)
                fragment.view!!.findViewById<TabLayout>(R.id.tabLayout).setBackgroundColor(animation.animatedValue as Int)
            }
            else -> {
                fragment.view!!.findViewById<TextView>(R.id.newsTitle).setTextColor(animation.animatedValue as Int)
                // Unselected tabs get the frame color passed through adjustAlpha(0.37f); the
                // selected tab gets the full color.
                fragment.view!!.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors((animation.animatedValue as Int).adjustAlpha(0.37f), animation.animatedValue as Int)
            }
        }
    }
}
