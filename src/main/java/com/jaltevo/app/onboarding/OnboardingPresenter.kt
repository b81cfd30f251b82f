/*
 * Presenter contract for onboarding: it sizes the content text for the screen, advances pages and
 * exposes a last-page flag.
 */
package com.jaltevo.app.onboarding

import android.content.Context
import android.widget.TextView
import com.jaltevo.app.ParentContract

@Suppress("DEPRECATION")
interface OnboardingPresenter : ParentContract.Presenter<OnboardingView> {
    var isLastPage: Boolean
    fun checkScreenHeight(context: Context, view: TextView)
    fun didChangePage()
}
