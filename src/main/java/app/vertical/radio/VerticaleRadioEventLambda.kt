/*
 * Adapts fragment callbacks to one two-argument function whose action is chosen by the kind given
 * at construction. Each call casts both arguments to the types that kind expects, so a mismatched
 * call throws ClassCastException. Most kinds run through fragment.oneClickGuard, and the replay
 * kinds share one helper that turns the kind into a PresenterActionLambda code. The result is
 * always Unit.
 */
package app.vertical.radio

import app.explorer.FollowContentLambda
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.jaltevo.app.vertical.VerticaleViewItem

class VerticaleRadioEventLambda(
    private val fragment: VerticaleRadioFragment,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // p2 may be any Number and is narrowed to Int, so a Long or Double index is also
            // accepted.
            0 -> fragment.oneClickGuard.trigger(
                FollowContentLambda(fragment, (p2 as Number).toInt(), 2, p1 as SubItemCarouselItemAdapter.SubContentViewItem)
            )
            1 -> {
                val content = p1 as Content
                // The element type is unchecked at runtime, so a wrong list only fails when an
                // element is read.
                @Suppress("UNCHECKED_CAST")
                val peopleList = p2 as List<People>
                fragment.oneClickGuard.trigger { fragment.presenter.onClickDetailContent(content, peopleList) }
            }
            2 -> dispatchReplayAction(p1 as Replay, p2 as Content)
            3 -> {
                // Throws if the fragment is detached, since activity is forced non-null.
                FavoriteManager.handleFavoriteAction(p1 as Boolean, p2 as SongPlayed, fragment.activity!!, VerticaleRadioFragment::class.java.name)
            }
            4 -> dispatchReplayAction(p1 as Replay, p2 as Content)
            5 -> dispatchReplayAction(p1 as Replay, p2 as Content)
            6 -> fragment.presenter.onNewsletterSubscriptionChanged(p1 as String, p2 as Boolean)
            else -> {
                // Kind 7 and every unlisted kind, negatives included, land here and expect a
                // deeplink and a block type.
                val deeplink = p1 as Block.Deeplink
                val blockType = p2 as VerticaleViewItem.BlockType
                fragment.oneClickGuard.trigger { fragment.presenter.onClickTimeReplayPodcast(deeplink, blockType) }
            }
        }
        return Unit
    }

    /**
     * Maps the kind to an action code: kind 2 gives 0, kind 4 gives 1, and kind 5 falls through to
     * 2.
     */
    private fun dispatchReplayAction(replay: Replay, content: Content) {
        when (kind) {
            2 -> fragment.oneClickGuard.trigger(PresenterActionLambda(fragment, replay, content, 0))
            4 -> fragment.oneClickGuard.trigger(PresenterActionLambda(fragment, replay, content, 1))
            else -> fragment.oneClickGuard.trigger(PresenterActionLambda(fragment, replay, content, 2))
        }
    }
}
