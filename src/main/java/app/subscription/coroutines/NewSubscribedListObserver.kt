/*
 * Adapts the presenter to a callback over subscription lists, so the repository can push each new
 * list to it.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.subscription.ContentSubscribedPresenter

class NewSubscribedListObserver(private val presenter: ContentSubscribedPresenter, private val onSubscribedListChanged: Int) : Function1<List<SubscriptionContent>, Unit> {
    override fun invoke(p1: List<SubscriptionContent>) {
        // Both branches make the same call, so every flag value forwards the list unchanged.
        when (onSubscribedListChanged) {
            0 -> {
                presenter.onNewSubscribedList(p1)
            }
            else -> {
                presenter.onNewSubscribedList(p1)
            }
        }
    }
}
