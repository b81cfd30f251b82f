package app.ui.listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.hideSoftKeyboard
import com.jaltevo.app.search.SearchFragment
import kotlin.jvm.internal.Ref

/**
 * [kind] selects the behaviour: 0 forwards to a [ViewPropertyAnimatorUpdateListener],
 * any other value fades the search views of a [SearchFragment].
 */
class AnimationUpdateListener(
    val kind: Int,
    val receiver: Any,
    val argument: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> (receiver as ViewPropertyAnimatorUpdateListener).onAnimationUpdate(argument as View)
            else -> {
                val fragment = receiver as SearchFragment
                val keyboardIsHide = argument as Ref.BooleanRef
                // Both casts assume a Float-valued animator, and view!! throws if the fragment's
                // view is gone when a frame arrives.
                fragment.view!!.findViewById<View>(R.id.fakeBackgroundSearch)?.alpha = animator.animatedValue as Float
                fragment.view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)?.alpha = animator.animatedValue as Float
                // hide the keyboard once, from the middle of the animation on
                if (!keyboardIsHide.element
                    && animator.animatedFraction >= 0.5f
                ) {
                    // The BooleanRef is shared with the caller and must start false; setting it
                    // here makes later frames past the midpoint skip.
                    keyboardIsHide.element = true
                    fragment.hideSoftKeyboard()
                }
            }
        }
    }
}
