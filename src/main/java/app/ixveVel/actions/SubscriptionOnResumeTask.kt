package app.ixveVel.actions

import com.jaltevo.app.account.Session
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.SubscriptionContent

/**
 * If a user is logged in, hands [subscriptions] to the active view on resume.
 */
suspend fun VerticaleHomePresenter.SubscriptionOnResumeTask(
    subscriptions: List<SubscriptionContent>,
)
{
    // When logged out, nothing is sent to the view, even for a non-empty list.
    if (Session.isLoggedIn())
    {
        getActiveView()?.setSubscriptionOnResume(subscriptions)
    }
}
