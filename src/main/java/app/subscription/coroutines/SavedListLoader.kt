/*
 * Fills the view from the repository's saved subscription list, filtered by the presenter for one
 * radio. A non-empty result is shown together with that radio; otherwise the view shows its empty
 * state.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.subscription.ContentSubscribedPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun loadSavedList(presenter: ContentSubscribedPresenter, radio: Radio) {

    val savedContentList = ContentSubscriptionRepository.getSavedSubscribedContentList()
    val displayList = presenter.handleContentSubscribedByRadio(radio, savedContentList)
    if (displayList.isNotEmpty()) {
        presenter.view?.setContentSubscribed(radio, displayList)
    } else {
        presenter.view?.setEmptyList()
    }
}
