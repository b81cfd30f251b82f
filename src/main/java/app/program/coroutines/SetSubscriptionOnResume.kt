/*
 * Passes subscriptions to the view only when the session is logged in; otherwise, or without a
 * view, nothing happens.
 */
package app.program.coroutines

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.SetSubscriptionOnResume(subscriptions: List<SubscriptionContent>) {
        if (Session.isLoggedIn()) {
            view?.setSubscriptionOnResume(subscriptions)
        }
    }
