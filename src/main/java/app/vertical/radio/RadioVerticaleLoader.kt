/*
 * Builds the view items for a radio's vertical page and hands them to the presenter's view. load()
 * takes its blocks either from the radio's home vertical or from a vertical fetched for the
 * display info, and stores them in presenter.verticale. It then merges in locally saved replays
 * and recently played songs. A factory turns the blocks into view items, which are matched against
 * the presenter's current media and saved playback before setBlockList is called. It writes shared
 * state into the presenter, AstroManager and ThematicManager.
 */
package app.vertical.radio

import android.graphics.Color
import com.jaltevo.app.DefaultValue
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockHistoric
import com.jaltevo.app.mobile.BlockQect
import com.jaltevo.app.mobile.BlockReplay
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockAstroServer
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.HighlightViewItem
import com.jaltevo.app.vertical.LiveVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticalViewItemFactory
import com.jaltevo.app.vertical.VerticaleRadioPresenter
import com.jaltevo.app.vertical.VerticaleViewItem

class RadioVerticaleLoader(
        private val liveRadioDisplay: LiveRadioDisplay,
        private val presenter: VerticaleRadioPresenter,
        private val verticaleDisplay: VerticaleDisplay,
) {

    /**
     * Suspends on the schedule, vertical and network fetches, so it must be called from a
     * coroutine; both the empty-block path and the normal path end in a single setBlockList call.
     */
    suspend fun load() {
        // Fetched before the blocks are chosen; it is only passed to the factory as nextSchedule,
        // while the empty-block path uses liveRadioDisplay.schedule instead.
        val schedule = ScheduleManager.nextSchedule(liveRadioDisplay.radio.slug)

        // Set Blocks and colors
        val blocks: List<Block> = if (verticaleDisplay.info == null) { // Radio Main Verticale
            // The radio's main vertical always uses this fixed dark background, whatever the
            // server blocks contain.
            presenter.view?.setBackgroundColor(Color.parseColor("#181818"))

            // Retrieve list of blocks from Verticale id
            val verticaleId = liveRadioDisplay.radio.homeVerticalId
            val blocksServer = ScheduleManager.getVerticale(verticaleId)
            // mapNotNull drops any block whose toMobile() returns null.
            val mobileModels = blocksServer.mapNotNull { blockServer ->
                if (blockServer is BlockAstroServer) {
                    // The generic astro block is always stored in AstroManager, but the user's own
                    // block takes its place in the list whenever AstroManager.userAstroBlock is
                    // set.
                    val mobile = blockServer.toMobile()
                    AstroManager.genericAstroBlock = mobile
                    AstroManager.userAstroBlock ?: mobile
                } else {
                    blockServer.toMobile()
                }
            }

            // Only Block instances survive; any other converted model is discarded.
            mobileModels.filterIsInstance<Block>()
        } else { // Verticale fetched from its display info
            // Any failure inside safeApiCall becomes Error and maps to null, so no error detail is
            // kept.
            val verticale = when(val result = NetworkManager.safeApiCall { EventVerticaleFetcher(verticaleDisplay).fetch() }) {
                is NetworkManager.ApiResult.Success -> result.value.toMobile()
                is NetworkManager.ApiResult.Error -> null
            }

            if (verticale == null) {
                // exitScreen does not stop this method; with a null verticale the blocks become
                // empty and the live-only branch below still runs.
                presenter.view?.exitScreen()
            }

            // Background color of the verticale, white by default
            val defaultColor = verticale?.defaultColor ?: "#ffffff"
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // server color must be a form such as "#RRGGBB".
            presenter.view?.setBackgroundColor(Color.parseColor(defaultColor))

            // We retrieve the button of the verticale
            if(verticale?.headerButton != null){
                presenter.headerButton = verticale.headerButton
                // Only "more" and "notification" show a button; any other type is stored on the
                // presenter but shows nothing, and "notification" also starts fetchInterests.
                if (presenter.headerButton?.type == "more") {
                    presenter.view?.showBtnMore(true)
                } else if (presenter.headerButton?.type == "notification") {
                    presenter.view?.showBtnNotifications(true)
                    presenter.fetchInterests()
                }
            }
            verticale?.blocks ?: emptyList()
        }

        // The rest of load reads the blocks back through presenter.verticale, so this assignment
        // has to come first.
        presenter.verticale = blocks

        if (presenter.verticale.isEmpty()) {
            // With no blocks, the page shows only the live item in the Alone position, with the
            // default recently played count.
            val viewItemList = listOf(LiveVerticaleViewItem(VerticaleViewItem.Position.Alone, liveRadioDisplay))
            presenter.view?.setBlockList(viewItemList, liveRadioDisplay.radio, presenter.musicServiceConnection, DefaultValue.nbDisplayRecentlyPlayedQect, liveRadioDisplay.schedule)
            return
        }

        //Recently Played
        val songs = if (presenter.verticale.find { it is BlockQect } != null) {
            // Songs are only requested when a BlockQect exists; null entries are dropped, and a
            // null response leaves songs null.
            presenter.recentlyPlayedRepository.getNowSongPlayed(liveRadioDisplay.radio.slug)?.mapNotNull { it?.toMobile() }
        } else {
            null
        }

        val setId = true
        val lightMode = false
        // Local replays are loaded once and shared by every historic and replay block below.
        val localReplays = presenter.localReplayRepository.getLocalReplay(liveRadioDisplay.radio.slug, setId, lightMode, false)
        presenter.verticale.forEach {
            if (it is BlockHistoric) {
                // Newest first: with 5 local replays and nbDisplay 3, the 3 with the latest
                // savedDate are appended to historicList.
                it.historicList.addAll(localReplays.sortedByDescending { localReplay -> localReplay.savedDate }.take(it.nbDisplay))
            } else if (it is BlockReplay) {
                // Each server replay whose id matches a local replay gets that replay's saved
                // position, date and thousandage copied in place; order is kept.
                val formatedReplays = it.replayList.map { replay ->
                    localReplays.find { localReplay -> localReplay.id == replay.id }?.let {
                        replay.savedPosition = it.savedPosition
                        replay.savedDate = it.savedDate
                        replay.savedThousandage = it.savedThousandage
                    }
                    replay
                }
                // Clearing then re-adding writes the updated replays back into the same mutable
                // list the block owns.
                it.replayList.clear()
                it.replayList.addAll(formatedReplays)
            }
        }

        val factory = VerticalViewItemFactory()
        val viewItemList = factory.buildItemViewList(
                blockList = presenter.verticale,
                liveRadioDisplay = presenter.radioDisplay,
                radio = liveRadioDisplay.radio,
                radiosList = ScheduleManager.getRadioList(),
                nextSchedule = schedule,
                songRecentlyPlayedList = songs,
                peopleList = ScheduleManager.getPeople(),
                contentList = ScheduleManager.getContent(),
                contentSubscribedList = ContentSubscriptionRepository.getSavedSubscribedContentList(),
                user = Session.user
        )

        // Number of recently played songs to display
        val nbDisplayQect = presenter.verticale.filterIsInstance<BlockQect>().firstOrNull()?.nbDisplay
                ?: DefaultValue.nbDisplayRecentlyPlayedQect

        // Set status of the current played media
        viewItemList.forEach { vi ->
            when (vi) {
                is SuperReplayViewItem -> {
                    // Only the item whose id equals the current media's mediaId() gets
                    // presenter.currentState; the others keep the state the factory gave them.
                    if (vi.sydaZo.id == presenter.currentMedia.mediaId()) {
                        vi.state = presenter.currentState
                    }
                }
                is ReplayGenericVerticaleViewItem -> {
                    if (vi.replayGeneric.id == presenter.currentMedia.mediaId()) {
                        vi.state = presenter.currentState
                    }
                    // Progress held by PlaybackManager for this revoId replaces the values set
                    // above; a playback without a replay resets both to 0.
                    PlaybackManager.getPlayback(vi.replayGeneric.revoId)?.let {
                        vi.replayGeneric.savedThousandage = it.replay?.savedThousandage ?: 0
                        vi.replayGeneric.savedPosition = it.replay?.savedPosition ?: 0
                    }
                }
                is HighlightViewItem -> {
                    if (vi.replay?.id == presenter.currentMedia.mediaId()) {
                        vi.state = presenter.currentState
                    }
                }
                is ContentListVerticaleViewItem -> {
                    vi.contentList.forEach {
                        if (it is SubItemCarouselItemAdapter.SubContentViewItem) {
                            // Content is matched only on its first replay, so a content item whose
                            // current media is a later replay keeps its state.
                            if (it.content.replayList.firstOrNull()?.id == presenter.currentMedia?.mediaId()) {
                                it.state = presenter.currentState
                            }
                        } else if (it is SubItemCarouselItemAdapter.SubRadioViewItem) {
                            if (it.radio.id == presenter.currentMedia?.mediaId()) {
                                it.state = presenter.currentState
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Set thematic in ThematicManager
        ThematicManager.thematicsList = presenter.verticale.filterIsInstance<BlockThematicHome>().firstOrNull()
                ?.thematicsList?.toMutableList() ?: ArrayList()

        // Display blocks
        presenter.view?.setBlockList(viewItemList, liveRadioDisplay.radio, presenter.musicServiceConnection, nbDisplayQect, liveRadioDisplay.schedule)
    }
}
