/*
 * Routes a two-argument callback to one of four presenter click handlers, picked by the integer
 * set at construction.
 */
package app.player.actions

import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

/** Bound presenter method reference (`presenter::onClickMainContent` / `presenter::onClickRelatedContent` / `presenter::onClickNotification` / `presenter::onClickFollowSubContent`). */
internal class PresenterContentRef(private val presenter: PlayerPresenter, private val dispatchContent: Int) :
    (Any?, Any?) -> Unit {
    /**
     * Each branch casts its arguments blindly, so a wrong type throws ClassCastException at the
     * call instead of being ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) = when (dispatchContent) {
        // Code 0 sends the main content and its people list.
        0 -> presenter.onClickMainContent(p1 as Content, p2 as List<People>)
        // Code 1 takes any Number as p2 and truncates it to Int, so 2.9 becomes 2.
        1 -> presenter.onClickFollowSubContent(
            p1 as SubItemCarouselItemAdapter.SubContentViewItem,
            (p2 as Number).toInt()
        )
        2 -> presenter.onClickNotification(p1 as Content, p2 as NotificationSwitch.Type)
        else -> presenter.onClickRelatedContent(p1 as Content, p2 as List<People>)
    }
}
