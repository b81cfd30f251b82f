/*
 * Passes a carousel item's content to the subscription repository's follow-click handler. It then
 * reports the returned item to the view, together with the original item and its position.
 */
package y5

import com.jaltevo.app.detail.program.about.AboutProgramPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

class SetFollowedItemAction(
    private val presenter: AboutProgramPresenter,
    private val item: SubItemCarouselItemAdapter.SubContentViewItem,
    private val position: Int
) {
    suspend fun execute() {
        // The view is checked first, so with no view the repository is never called.
        val aboutProgramView = presenter.view ?: return
        val followedItem = ContentSubscriptionRepository.handleClickContentFollowed(item.content)
        aboutProgramView.setFollowedItem(followedItem, position, item)
    }
}
