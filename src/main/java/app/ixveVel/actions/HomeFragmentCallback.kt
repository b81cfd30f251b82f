/*
 * Turns untyped callback argument pairs into typed calls on the fragment's presenter or on action
 * objects, with the kind fixed at construction choosing the casts and the target. Most branches
 * hand their work to the fragment's clickGuard rather than running it directly. The casts are
 * unchecked, so a kind paired with arguments of the wrong types throws ClassCastException.
 */
package app.ixveVel.actions

import app.explorer.FollowContentLambda
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleViewItem

// One class serves several two-argument click callbacks of the home fragment, selected by kind
class HomeFragmentCallback(
    private val fragment: VerticaleHomeFragment,
    private val kind: Int
) : (Any?, Any?) -> Any {

    override fun invoke(a: Any?, b: Any?) {
        when (kind) {

            0 -> {
                val f = fragment
                val item = a as SubItemCarouselItemAdapter.SubContentViewItem
                val position = b as Int
                // FollowContentLambda receives the fragment, the position, the constant 1 and the
                // item.
                f.clickGuard.trigger(FollowContentLambda(f, position, 1, item))
            }

            1 -> {
                val f = fragment
                val content = a as Content
                val peopleList = b as List<People>
                f.clickGuard.trigger { f.presenter.onClickDetailContent(content, peopleList) }
            }

            // These kinds share the same casts and leave the choice to dispatchReplayAction, which
            // maps kinds 2, 3 and 4 to ReplayClickAction kinds 0, 1 and 2.
            2, 3, 4 -> {
                dispatchReplayAction(a as Replay, b as Content)
            }

            5 -> {
                val f = fragment
                val slug = a as String
                val enabled = b as Boolean
                // This branch calls the presenter directly instead of going through clickGuard.
                f.presenter.onNewsletterSubscriptionChanged(slug, enabled)
            }

            else -> {
                // Any kind outside 0 to 5, negative ones included, ends up here.
                val f = fragment
                val deeplink = a as Block.Deeplink
                val blockType = b as VerticaleViewItem.BlockType
                f.clickGuard.trigger { f.presenter.onClickTimeReplayPodcast(deeplink, blockType) }
            }
        }
    }

    /**
     * The method is public, so it can be reached with any kind. Every kind except 2 and 3 falls to
     * the else branch, so calling it on a kind 0 instance still yields ReplayClickAction kind 2.
     */
    fun dispatchReplayAction(replay: Replay, content: Content) {
        when (kind) {

            2 -> {
                val f = fragment
                f.clickGuard.trigger(ReplayClickAction(f, replay, content, 0))
            }

            3 -> {
                val f = fragment
                f.clickGuard.trigger(ReplayClickAction(f, replay, content, 1))
            }

            else -> {
                val f = fragment
                f.clickGuard.trigger(ReplayClickAction(f, replay, content, 2))
            }
        }
    }
}
