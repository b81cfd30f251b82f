/*
 * Populates the subscribed-content screen on first load. It registers an observer so that later
 * repository changes reach the presenter. Then, if any subscriptions exist, it sets up the radio
 * selector from the schedule's radios and shows the list filtered for the chosen radio.
 */
package app.subscription.coroutines

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.subscription.ContentSubscribedPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun loadSubscribedContent(presenter: ContentSubscribedPresenter) {
    val displayList: MutableList<Pair<Content, List<People>>>
    val subscribedContentList = ContentSubscriptionRepository.getSubscribedContentList()
    // The observer is added before the empty check, so it is registered even when the screen
    // starts empty.
    ContentSubscriptionRepository.addListener(NewSubscribedListObserver(presenter, 1))
    // A null list and an empty list both show the empty state without touching the radio selector.
    if (subscribedContentList == null || subscribedContentList.isEmpty()) {
        presenter.view?.setEmptyList()
    } else {
        val radios = ScheduleManager.getRadioList()
        val radio = presenter.initRadioSelector(radios)
        displayList = presenter.handleContentSubscribedByRadio(radio, subscribedContentList)
        if (displayList.isNotEmpty()) {
            presenter.view?.setContentSubscribed(radio, displayList)
        } else {
            presenter.view?.setEmptyList()
        }
    }
}
