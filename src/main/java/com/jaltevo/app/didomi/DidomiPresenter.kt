/*
 * Contract for the consent screen's presenter: one routing decision, made with a Context.
 */
package com.jaltevo.app.didomi

import android.content.Context
import com.jaltevo.app.ParentContract

interface DidomiPresenter: ParentContract.Presenter<DidomiView> {

    fun checkOnboardingIsFinished(context: Context)
}
