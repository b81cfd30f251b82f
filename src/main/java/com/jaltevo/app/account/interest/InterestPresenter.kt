/*
 * Holds the per-domain interest toggles in domainInterests and edits them in place when the user
 * taps one. onCreateView and send launch background work on a main scope built on job, so
 * cancelling job in onDetachView stops both. send flattens the toggles into a
 * domain-to-(slug-to-enabled) map. onPause and onResume share the paused flag, so the view is
 * rebound only when returning from a pause.
 */
package com.jaltevo.app.account.interest

import com.jaltevo.app.mobile.DomainInterest
import com.jaltevo.app.mobile.Interest
import app.concurrent.futures.AppUtils
import account.interest.ui.InterestPresenterLoader
import account.interest.ui.interestLoadJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InterestPresenter(
    override var view: InterestContract.View?,
) : InterestContract.Presenter {
    var paused = false
    val job = Job()
    val scope = AppUtils.createMainScope(job)
    var domainInterests : List<DomainInterest>? = null

    override fun clickInterest(interest : Interest, enabled : Boolean) {
        // Changes only the first domain and the first slug that match. Nothing happens when
        // domainInterests is null or nothing matches.
        domainInterests?.firstOrNull { it.domain == interest.domain }
            ?.interests?.firstOrNull { it.slug == interest.slug }?.apply {
                this.enabled = enabled
            }
    }

    override fun onCreateView(isNotificationEnabled: Boolean) {
        // On Notification button
        view?.handleEnableNotificationButton(!isNotificationEnabled)
        // The loader runs in scope, so detaching the view cancels it.
        scope.launch {
            InterestPresenterLoader(this@InterestPresenter, isNotificationEnabled).load()
        }
    }

    override fun onDetachView() {
        // After this cancel, scope can no longer launch anything, including later send calls.
        job.cancel()
        super.onDetachView()
    }

    override fun onResume(isNotificationEnabled: Boolean) {
        // A resume without an earlier onPause does nothing, so the view is not bound twice after
        // creation.
        if (paused) {
            paused = false
            view?.handleEnableNotificationButton(!isNotificationEnabled)
            view?.bind(domainInterests, isNotificationEnabled)
        }
    }

    override fun send() {
        view?.toggleLoader(true)

        // Domain -> (interest slug -> enabled)
        val interest = hashMapOf<String, Any>()

        // Example: domain "a" holding slug "x" set to enabled gives {"a": {"x": true}}. A domain
        // whose interests are null maps to an empty map, and a repeated domain overwrites the
        // earlier entry.
        domainInterests?.forEach { domainInterests ->
            val second : HashMap<String, Boolean> = hashMapOf()
            interest[domainInterests.domain] = second
            domainInterests.interests?.forEach {
                second[it.slug] = it.enabled
            }
        }

        // The map is built before the launch, so the job sees the enabled values as they were when
        // send was called.
        scope.launch {
            interestLoadJob(this@InterestPresenter, interest)
        }
    }

    override fun onClickEnableNotification() {
        view?.navigateToNotificationSettings()
    }

    override fun onPause() {
        paused = true
    }
}
