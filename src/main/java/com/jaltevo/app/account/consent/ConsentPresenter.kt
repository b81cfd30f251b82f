/*
 * Backs the consent screen: send writes the two opt-ins into the logged-in user's bundle and saves
 * it in a coroutine, or, when logged out, into the session's creation bundle and reports success
 * at once. Its coroutines run in one main scope tied to a single job.
 */
package com.jaltevo.app.account.consent

import app.concurrent.futures.AppUtils

import com.jaltevo.app.account.Session
import consent.ui2.saveUser

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConsentPresenter(override var view : ConsentContract.View?) : ConsentContract.Presenter {

    /**
     * One job per presenter; once onDetachView cancels it, the scope launches nothing more.
     */
    private val job : CompletableJob = Job()
    private val scope : CoroutineScope = AppUtils.createMainScope(job)

    override fun onDetachView() {
        this.job.cancel()
        super.onDetachView()
    }

    override fun send(personalized: Boolean, personalizedAd: Boolean) {
        this.view?.toggleLoader(true)

        if (Session.isLoggedIn()) {
            val userBundle = Session.user?.toUserBundle() ?: return

            userBundle.consent.optinPersonnalized = personalized
            userBundle.consent.optinAdsPersonnalized = personalizedAd

            this.scope.launch {
                saveUser(userBundle)
            }
        } else {
            // With no creation bundle both assignments are skipped, yet success is still reported.
            Session.userCreationBundle?.consent?.optinPersonnalized = personalized
            Session.userCreationBundle?.consent?.optinAdsPersonnalized = personalizedAd
            this.view?.success()
        }
    }

    override fun checkIfAccountIsDestroyed() {
        // View is null after detach, so a late callback does nothing. fetchUser reports a failure
        // on its IO thread: the views are set back on the main thread.
        Session.fetchUser { scope.launch { view?.setLogStateViews() } }
    }



}
