/*
 * Routes explorer events with two arguments, chosen by the fixed action code given at
 * construction. invoke casts both arguments to the types that code expects. Most routes wrap a
 * presenter call or a helper lambda in oneClick. Favorite toggles instead go directly to
 * FavoriteManager.
 */
package app.explorer

import android.app.Activity
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

internal class ExplorerEventLambda(private val fragment: ExplorerFragment, private val action: Int) : (Any?, Any?) -> Unit {
    override fun invoke(any1: Any?, any2: Any?) = when (action) {
        // The Int position arrives second and the item first, the reverse of FollowContentLambda's
        // parameter order. That is why named arguments are used here.
        0 -> fragment.oneClick.trigger(FollowContentLambda(fragment, position = (any2 as Int), content = ((any1 as SubContentViewItem))))
        1 -> clickDetailContent((any1 as Content), (any2 as List<People>))
        // Codes 2, 4 and 5 share clickReplay and differ only in the variant, 0, 1 or 2
        // respectively.
        2 -> clickReplay((any1 as Replay), (any2 as Content), 0)
        // This route is not wrapped in oneClick, so repeated taps each reach FavoriteManager.
        3 -> handleFavorite((any1 as Boolean), (any2 as SongPlayed))
        4 -> clickReplay((any1 as Replay), (any2 as Content), 1)
        5 -> clickReplay((any1 as Replay), (any2 as Content), 2)
        else -> clickTimeReplayPodcast((any1 as Block.Deeplink), (any2 as VerticaleViewItem.BlockType))
    }

    /**
     * Requires the fragment to be attached, since a null activity fails the cast to Activity. The
     * fragment's class name is passed as the caller identifier.
     */
    private fun handleFavorite(alerting: Boolean, song: SongPlayed) = FavoriteManager.handleFavoriteAction(alerting, song, fragment.activity as Activity, ExplorerFragment::class.java.name)

    private fun clickTimeReplayPodcast(block: Block.Deeplink, blockType: VerticaleViewItem.BlockType) =
        fragment.oneClick.trigger { fragment.presenter.onClickTimeReplayPodcast(block, blockType) }

    // Each replay click source uses its own action variant
    private fun clickReplay(replay: Replay, content: Content, variant: Int) =
        fragment.oneClick.trigger(ReplayClickLambda(fragment, replay, content, variant))

    private fun clickDetailContent(content: Content, peopleList: List<People>) =
        fragment.oneClick.trigger { fragment.presenter.onClickDetailContent(content, peopleList) }
}
