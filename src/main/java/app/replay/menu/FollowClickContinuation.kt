/*
 * Toggles the follow state of a carousel content item through the subscription repository and
 * tells the view the new state at the given absolute position.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

class FollowClickContinuation(
    private val presenter: DetailSoundPresenter,
    private val contentViewItem: SubItemCarouselItemAdapter.SubContentViewItem,
    private val absolutePosition: Int
) {
    suspend operator fun invoke() {
        // Returns before touching the repository when no view is attached.
        val view = presenter.view ?: return

        val followed = ContentSubscriptionRepository.handleClickContentFollowed(
            contentViewItem.content
        )
        view.setFollowedItem(followed, absolutePosition, contentViewItem)
    }

}
