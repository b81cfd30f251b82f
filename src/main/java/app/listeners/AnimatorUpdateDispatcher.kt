/*
 * Applies each frame of a ValueAnimator to one UI target. The constructor pairs an untyped target
 * with an integer kind, and onAnimationUpdate casts the target to the type that kind expects, then
 * writes the animated value into a background colour, text colour, alpha, progress or scrubber
 * scale. Colour and progress kinds read the value as Int, while alpha and scrubber kinds read it
 * as Float, so the animator feeding a listener must produce the matching type. No state is kept
 * between frames.
 */
package app.listeners

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import fade.FadeController
import fade.FadeTarget
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.news.NewsAdapter
import com.jaltevo.app.news.NewsFragment
import com.jaltevo.app.player.PlayerAdapter
import com.jaltevo.app.program.ProgramAdapter
import com.jaltevo.app.search.SearchFragment
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.google.android.exoplayer2.ui.DefaultTimeBar

// Shared animator listener; kind selects which target the animated value is applied to.
class AnimatorUpdateDispatcher(
    private val target: Any,
    private val kind: Int
): ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs on every animator frame and casts both the target and the animated value each time, so
     * pairing a kind with the wrong target type, or with an animator of the wrong value type,
     * throws a ClassCastException on the first frame.
     */
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (kind) {
            // The fragment kinds use view!!, so the animator must stop before the fragment's view
            // is destroyed, or a later frame throws; the root view is looked up again on each
            // frame.
            Kind.News -> {
                (target as NewsFragment).run {
                    view!!.findViewById<FrameLayout>(R.id.rootFragmentNews)
                        .setBackgroundColor(anim.animatedValue as Int)
                }
            }
            Kind.Home -> {
                (target as VerticaleHomeFragment).run {
                    view!!.findViewById<ConstraintLayout>(R.id.rootVerticaleHome)
                        .setBackgroundColor(anim.animatedValue as Int)
                }
            }

            Kind.Search -> {
                (target as SearchFragment).run {
                    view!!.findViewById<View>(R.id.fakeBackgroundSearch)
                        .alpha = anim.animatedValue as Float
                }
            }
            Kind.VideoTimeBar -> {
                (target as DefaultTimeBar).run {
                    // The served DefaultTimeBar keeps its scrubber scale private: set it by name.
                    DefaultTimeBar::class.java.getDeclaredField("scrubberScale")
                        .apply { isAccessible = true }.setFloat(this, anim.animatedValue as Float)
                    // The time bar draws its scrubber from that field, so without this redraw
                    // request the new scale would not appear until something else invalidated the
                    // view.
                    invalidate()
                }
            }
            Kind.NewsViewHolderTitleTextColor -> {
                (target as NewsAdapter.TitleViewHolder).run {
                    titleView.setTextColor(anim.animatedValue as Int)
                }
            }
            // The same Int value drives both bars, and a null bar is skipped, so a holder that has
            // only one of them still animates.
            Kind.ViewHolderText -> {
                (target as PlayerAdapter.PlayerViewHolder).run {
                    val progress = anim.animatedValue as Int
                    liveReplayProgress?.progress = progress
                    seekBar?.progress = progress
                }
            }
            Kind.ReplayViewHolderProgress -> {
                (target as ReplayViewHolder).run {
                    val progress = anim.animatedValue as Int

                    this.progressBar.progress = progress
                }
            }
            Kind.ProgramDaysAdapterTextColor -> {
                (target as ProgramAdapter.ProgramHourViewHolder).run {
                    this.dateText.setTextColor(anim.animatedValue as Int)
                }
            }
            Kind.ProgramEventsAdapterTextColor -> {
                (target as ProgramAdapter.ProgramMainContentViewHolder).run {
                    this.titleText.setTextColor(anim.animatedValue as Int)
                    peopleText.setTextColor(anim.animatedValue as Int)
                }
            }
            // Here the target is a drawable rather than a view holder, and assigning a
            // ColorStateList replaces its fill colour on every frame.
            Kind.NewsViewHolderTitleBackground -> {
                (target as GradientDrawable).run {
                    color = ColorStateList.valueOf(anim.animatedValue as Int)
                }
            }
            Kind.BlockAdapterEventViewHolder -> {
                (target as VerticaleBlockAdapter.EventViewHolder).run {
                    rootLayout.setBackgroundColor(anim.animatedValue as Int)
                }
            }
            else -> {
                // Any kind without a constant, for example 11, falls through to here: the target
                // must then be a FadeController, and the Float value becomes the alpha of its
                // fadingView.
                val fadeTarget: FadeTarget = target as FadeController
                fadeTarget.fadingView.alpha = anim.animatedValue as Float
            }
        }
    }

    /**
     * The constants cover 0 to 10 with none repeated, so each one selects exactly one branch, and
     * any value outside that range reaches the fade branch.
     */
    private object Kind {
        const val News = 3
        const val Home = 1

        const val Search = 8
        const val VideoTimeBar = 10

        const val NewsViewHolderTitleTextColor = 2
        const val NewsViewHolderTitleBackground = 5
        const val ViewHolderText = 4
        const val ReplayViewHolderProgress = 0
        const val ProgramDaysAdapterTextColor = 6
        const val ProgramEventsAdapterTextColor = 7
        const val BlockAdapterEventViewHolder = 9
    }
}
