package app.subscription.coroutines

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.subscription.ContentSubscribedPresenter

suspend fun refreshLoggedInRadio(presenter: ContentSubscribedPresenter, subscribedContentList: List<SubscriptionContent>) {
    // Does nothing when logged out. selectedIndex must be within radioList, and the cast throws if
    // that entry is not a Radio.
    if (Session.isLoggedIn()) {
        val radio = presenter.radioList[presenter.selectedIndex] as Radio
        val displayList = presenter.handleContentSubscribedByRadio(radio, subscribedContentList)
        if (displayList.isNotEmpty()) {
            presenter.view?.setContentSubscribed(radio, displayList)
        } else {
            presenter.view?.setEmptyList()
        }
    }
}
