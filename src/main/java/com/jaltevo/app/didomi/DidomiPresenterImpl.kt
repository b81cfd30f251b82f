/*
 * Routes the consent screen by reading the onboarding-finished flag on each call; with a null view
 * nothing happens.
 */
package com.jaltevo.app.didomi

import android.content.Context
import com.jaltevo.app.manager.PreferenceManager

class DidomiPresenterImpl(override var view: DidomiView?): DidomiPresenter {

    override fun checkOnboardingIsFinished(context: Context) {
        if (PreferenceManager(context).isOnboardingFinished) {
            view?.onShowMainActivity()
        } else {
            view?.onShowOnboarding()
        }
    }
}
