/*
 * Toggles the follow state of a carousel item's content and passes the new state back to the
 * player view at the item's position.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

internal class FollowItemAction(private val presenter: PlayerPresenter, private val item: SubItemCarouselItemAdapter.SubContentViewItem, private val position: Int) {
    suspend operator fun invoke() {
        val view = this.presenter.view

        // With no view attached, the repository is not called, so the follow state stays
        // unchanged.
        if (view != null) {
            val following = ContentSubscriptionRepository.handleClickContentFollowed(this.item.content)
            view.setFollowedItem(following, this.position, this.item)
        }
    }

}
