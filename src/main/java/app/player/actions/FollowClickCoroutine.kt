package app.player.actions

import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.getContentAndPeople
import com.jaltevo.app.subscription.ContentSubscriptionRepository

/**
 * Follows or unfollows the programme of the playing media (the one the program button shows) and
 * tells the view the new state, as FollowItemAction does for a related content.
 */
internal class FollowClickCoroutine(private val presenter: PlayerPresenter) {
    suspend operator fun invoke() {
        val view = presenter.view ?: return
        val content = presenter.currentMedia?.getContentAndPeople()?.first ?: return
        view.setFollowedButton(ContentSubscriptionRepository.handleClickContentFollowed(content))
    }
}
