/*
 * Screen callbacks the onboarding presenter drives: show a page, reveal login, open account
 * creation.
 */
package com.jaltevo.app.onboarding

import com.jaltevo.app.ParentContract

interface OnboardingView : ParentContract.View {
    fun onShowLoginAndCreateAccountButton()
    fun onShowCreateAccount()
    fun onTapNext(onboardingPage: OnboardingPage)
}
