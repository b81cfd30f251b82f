/*
 * Advances onboarding once the overlay's fade-in completes: it hides the finished page's video,
 * then asks the activity's presenter for the next page.
 */
package com.jaltevo.app.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnboardingActivityAnimatorListener(private val activity: OnboardingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.videoViewOnboardingActivity.visibility = View.GONE
        activity.presenter.didChangePage()
    }
}
