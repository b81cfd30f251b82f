/*
 * Fetches the home vertical for a live radio display and converts its server blocks into mobile
 * blocks. It merges locally saved replay progress and recently played songs into those blocks,
 * builds view items, marks the item that matches the current media, then pushes the list to the
 * presenter's active view. load is a suspend function, so it runs inside a coroutine. Before the
 * view receives its list, it writes presenter.homeBlocks, AstroManager.genericAstroBlock and
 * ThematicManager.thematicsList. An empty block list short-circuits to a single live item.
 */
package app.ixveVel.actions

import com.jaltevo.app.DefaultValue
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockHistoric
import com.jaltevo.app.mobile.BlockQect
import com.jaltevo.app.mobile.BlockReplay
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.network.model.BlockAstroServer
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.HighlightViewItem
import com.jaltevo.app.vertical.LiveVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticalViewItemFactory
import com.jaltevo.app.vertical.VerticaleViewItem

class VerticaleHomeLoader(private val presenter: VerticaleHomePresenter, private val display: LiveRadioDisplay) {

    suspend fun load() {
        // The next schedule is fetched first because the factory needs it further down.
        val scheduleResult = ScheduleManager.nextSchedule(display.radio.slug)
        presenter.homeBlocks = ScheduleManager.getVerticale(display.radio.homeVerticalId)
            .mapNotNull {
                if (it is BlockAstroServer) {
                    // The user's own astro block replaces the generic one when available
                    it.toMobile().let { astro ->
                        AstroManager.genericAstroBlock = astro
                        AstroManager.userAstroBlock ?: astro
                    }
                } else {
                    it.toMobile()
                }
            }
            .filterIsInstance<Block>()
        // Reads homeBlocks back from the presenter; if it is null, load ends without touching the
        // view.
        val blocks = presenter.homeBlocks ?: return

        if (blocks.isEmpty()) {
            // With no blocks, the view still gets one standalone live item and the default
            // recently played count.
            presenter.getActiveView()?.setBlockList(
                listOf(LiveVerticaleViewItem(VerticaleViewItem.Position.Alone, display)),
                display.radio,
                presenter.musicServiceConnection,
                DefaultValue.nbDisplayRecentlyPlayedQect,
                display.schedule
            )
            return
        }

        // Songs are fetched only when some block is a BlockQect; null entries are dropped, and a
        // null repository result leaves songsList null.
        var songsList = if (blocks.any { block -> block is BlockQect }) {
            presenter.mediaRecentlyPlayedRepository.getNowSongPlayed(display.radio.slug)?.map { it?.toMobile() }?.filterNotNull()?.toMutableList()
        } else {
            null
        }

        // Locally saved replays for this radio feed both the historic and the replay blocks below.
        val replays = presenter.localReplayRepository.getLocalReplay(display.radio.slug, true, false, false)
        // Blocks are changed in place: historic blocks get the saved replays newest first, and
        // replay blocks get saved progress for matching ids.
        presenter.homeBlocks?.forEach { block ->
            when (block) {
                is BlockHistoric -> block.historicList.addAll(replays.sortedByDescending { it.savedDate })
                is BlockReplay -> {
                    // A remote replay whose id matches a saved one takes its saved position, date
                    // and thousandage; unmatched replays pass through unchanged.
                    val mergedReplays = block.replayList.map { remoteReplay ->
                        replays.find { it.id == remoteReplay.id }?.let { savedReplay ->
                            remoteReplay.savedPosition = savedReplay.savedPosition
                            remoteReplay.savedDate = savedReplay.savedDate
                            remoteReplay.savedThousandage = savedReplay.savedThousandage
                            remoteReplay
                        } ?: remoteReplay
                    }
                    // mergedReplays is a separate list built before this call, so clearing
                    // replayList does not empty it.
                    block.replayList.clear()
                    block.replayList.addAll(mergedReplays)
                }
                else -> Unit
            }
        }

        val factory = VerticalViewItemFactory()
        // The first parameter of buildItemViewList keeps its default value
        val viewItemList = factory.buildItemViewList(
            blockList = blocks,
            liveRadioDisplay = display,
            radio = display.radio,
            radiosList = ScheduleManager.getRadioList(),
            nextSchedule = scheduleResult,
            songRecentlyPlayedList = songsList,
            peopleList = presenter.peopleMap,
            contentList = presenter.contentMap,
            contentSubscribedList = ContentSubscriptionRepository.getSavedSubscribedContentList(),
            user = Session.user
        )

        // The first BlockQect sets how many recently played songs show; with no such block the
        // default count applies.
        val nbDisplay = (blocks.find { it is BlockQect } as? BlockQect)?.nbDisplay ?: DefaultValue.nbDisplayRecentlyPlayedQect

        // Items whose id equals the presenter's current media id take the presenter's current
        // playback state.
        viewItemList.forEach { viewItem ->
            when (viewItem) {
                is SuperReplayViewItem -> if (viewItem.sydaZo.id == presenter.currentMedia.mediaId()) viewItem.state = presenter.currentState
                is ReplayGenericVerticaleViewItem -> {
                    if (viewItem.replayGeneric.id == presenter.currentMedia.mediaId()) viewItem.state = presenter.currentState
                    // Progress from PlaybackManager, looked up by revoId, overrides the replay's
                    // own progress; a playback without a replay sets both values to zero.
                    PlaybackManager.getPlayback(viewItem.replayGeneric.revoId)?.let { playback ->
                        viewItem.replayGeneric.savedThousandage = playback.replay?.savedThousandage ?: 0
                        viewItem.replayGeneric.savedPosition = playback.replay?.savedPosition ?: 0L
                    }
                }

                is HighlightViewItem -> if (viewItem.replay?.id == presenter.currentMedia.mediaId()) viewItem.state = presenter.currentState

                is ContentListVerticaleViewItem -> {
                    // Carousel entries are matched too: a content by its first replay's id, a
                    // radio by its own id.
                    viewItem.contentList.forEach { viewItem ->
                        when (viewItem) {
                            is SubItemCarouselItemAdapter.SubContentViewItem -> {
                                // With an empty replayList the left side is null, so it matches
                                // only when the current media id is also null.
                                if (viewItem.content.replayList.firstOrNull()?.id == presenter.currentMedia?.mediaId()) viewItem.state = presenter.currentState
                            }

                            is SubItemCarouselItemAdapter.SubRadioViewItem -> {
                                if (viewItem.radio.id == presenter.currentMedia?.mediaId()) viewItem.state = presenter.currentState
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // Takes a mutable copy of the first BlockThematicHome's thematics; with no such block, or
        // a null list, an empty list is stored.
        ThematicManager.thematicsList = blocks.find { it is BlockThematicHome }?.let { block -> (block as BlockThematicHome).thematicsList?.toMutableList() } ?: mutableListOf()
        // The view gets the built items last, after every piece of shared state above has been
        // set.
        presenter.getActiveView()?.setBlockList(viewItemList, display.radio, presenter.musicServiceConnection, nbDisplay, display.schedule)
    }
}
