package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import kotlinx.coroutines.CoroutineScope

// Toggles the follow state of the item's content and shows the result, if a view is attached.
class FollowItemLambda(
    private val presenter: ExplorerPresenter,
    private val item: SubItemCarouselItemAdapter.SubContentViewItem,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Checked before the toggle, so with no view attached the follow state is left unchanged.
        val view = presenter.view ?: return
        // The state returned by the repository is shown, not a locally flipped value.
        val followed = ContentSubscriptionRepository.handleClickContentFollowed(item.content)
        view.setFollowedItem(followed, position, item)
    }
}
