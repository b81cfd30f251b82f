/*
 * Toggles whether a carousel item's content is followed and reports the new state and position to
 * the presenter's view.
 */
package app.vertical.radio

import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun followContent(presenter: VerticaleRadioPresenter, item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {
    // With no attached view the safe call skips its arguments, so the repository is not called at
    // all.
    presenter.view?.setFollowedItem(ContentSubscriptionRepository.handleClickContentFollowed(item.content), position, item)
}
