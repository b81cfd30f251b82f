package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.SubscriptionContent

/**
 * Works as a plain function value and forwards each new subscription list to the presenter.
 */
class SubscribedListObserver(private val presenter: VerticaleHomePresenter, private val subscribedKind: Int) : (List<SubscriptionContent>) -> Unit {

    /**
     * Both branches make the same call, so subscribedKind does not change the result.
     */
    override fun invoke(it: List<SubscriptionContent>) = when (subscribedKind) {
        0 -> {
            presenter.onNewSubscribedList(it)
        }
        else -> {
            presenter.onNewSubscribedList(it)
        }
    }

}
