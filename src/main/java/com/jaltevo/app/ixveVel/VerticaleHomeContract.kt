/*
 * Defines the contract between the vertical home screen's view and its presenter as two nested
 * interfaces. The presenter receives lifecycle events and user clicks through Presenter, then
 * pushes display data, playback state, progress and navigation requests back through View. Both
 * interfaces extend the ParentContract counterparts, and Presenter is typed on this View, so each
 * presenter is bound to this screen's view. Media state arrives as android.support
 * PlaybackStateCompat and MediaMetadataCompat objects, which the view receives together with the
 * radio, content and replay models.
 */
package com.jaltevo.app.ixveVel

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.ParentContract
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

interface VerticaleHomeContract {
    /**
     * Implemented by the screen and called by the presenter, so every method here is a command or
     * update the presenter sends to the UI.
     */
    interface View : ParentContract.View {

        /**
         * Updates the background color of the screen
         */
        fun setBackgroundColor(color: Int)
        /**
         * Overload that takes a whole Radio instead of a resolved Int color, so the implementation
         * picks the color from the radio.
         */
        fun setBackgroundColor(radio: Radio)

        /**
         * Updates the background color of the screen with colors gradient
         */
        fun setBackgroundColors(color: String?, darkColor: String?)

        /**
         * Set block list with all verticale block items in layout
         */
        fun setBlockList(verticaleViewItemList: List<VerticaleViewItem>, radio: Radio?,
                         musicServiceConnection: MusicServiceConnection, nbRecentlyPlayedDisplayed : Int,
                         schedule: Schedule?
        )

        /**
         * Show live radio status and next schedule
         */
        fun updateLive(liveRadioDisplay: LiveRadioDisplay, nextSchedule: Triple<Schedule, List<People>, Content>?)

        /**
         * Both state and metadata are nullable, so implementations must handle a call with no
         * active playback or no current media.
         */
        fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)

        /**
         * Mirrors updateLiveState with the same nullable pair, so the live and replay UIs can be
         * updated separately.
         */
        fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)

        /**
         * Hands the view progress as both an Int and a Long position in one call, with the
         * metadata of the playing media, which may be null.
         */
        fun updateProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)

        fun showKebabMainDialog(radio: Radio)

        fun showReplayGenericKebabDialog(replayGeneric: Replay, content: Content,
                                         radio: Radio,
                                         idPeopleList: List<String>)

        fun navigateToDetailSound(replay: Replay, content: Content,
                                  programDetailInformation: Pair<String?, Boolean>
        )

        fun navigateToDetailProgram(content: Content, idPeopleList: List<String>,
                                    radio: Radio
        )

        fun navigateToNewsWebView(article: News)

        /**
         * Navigate to deeplink, optionally with the type of the block it comes from
         */
        fun navigateToDeeplink(
            deeplink: Block.Deeplink,
            blockType: VerticaleViewItem.BlockType? = null
        )

        fun navigateToVideo(radio: Radio)


        fun setDisconnectFollowList()

        /**
         * Update the followed state of a carousel item
         */
        fun setFollowedItem(
            isFollowed: Boolean, positionToUpdate: Int,
            itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
        )

        /**
         * The default null lets the presenter call this without a block, so implementations must
         * accept a missing astro block.
         */
        fun onUpdateAstroBlock(astroBlock: BlockAstro? = null)

        fun updateMediaRecentlyPlayed(songPlayedList: List<SongPlayed>)
        fun updateRecentlyPlayedFavorite(favorite: Favorite)

        /**
         * Only replayId is required; the matching view item may be omitted, so removal must work
         * from the id alone.
         */
        fun onRemoveReplayFromHistoricBlock(
            replayId: String,
            historicReplayViewItem: ReplayGenericVerticaleViewItem? = null
        )

        /**
         * Takes the title item together with the replay item, so the view can insert both when the
         * historic block does not exist yet.
         */
        fun onAddOrUpdateReplayToHistoricBlock(
            replayHistoricTitleViewItem: TitleVerticaleViewItem,
            historicReplayViewItem: ReplayGenericVerticaleViewItem
        )

        fun onAddHistoricBlock(historicViewItemList: List<VerticaleViewItem>)

        fun onRemoveHistoricBlock()

        fun showConnectionWall()
        fun hidePlayer()
        fun exitScreen()
        fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>)
        fun onShowError()

        fun onUpdateThematicBlock(block: List<VerticaleViewItem>)
        fun onUpdateThematicReplays(updatedViewItemList: List<VerticaleViewItem>)
        /**
         * progress defaults to null, so the same call serves both a state change and a progress
         * update for a download.
         */
        fun updateItemDownload(download: Download, progress: Int? = null)
        fun onUpdateReplayState(state: Int, replay: Replay, hasEnded: Boolean)
        fun onToggleItem(position: Int, slug: String, isLeft: Boolean)
        fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio)
        fun navigateToAccount()
        fun onShowToastNoThematicChosen()
        fun onShowThematicScreen()
        fun showErrorApplePreviewQect()
        fun showPlayer()
    }

    /**
     * The presenter drives View; generic typing through ParentContract.Presenter ties it to this
     * screen's View only.
     */
    interface Presenter : ParentContract.Presenter<View> {
        /**
         * verticaleDisplay is nullable, so the presenter must cope with a screen created without
         * display data.
         */
        fun onViewCreated(verticaleDisplay: VerticaleDisplay?)

        fun onResume()
        fun onPause()

        /**
         * The boolean is passed in by the caller at teardown rather than read by the presenter.
         */
        fun onDestroy(enableNotification: Boolean)


        fun onClickWatchLiveRadioEmission(radio: Radio)

        /**
         * radio defaults to null, so the listen button can be wired without a radio argument.
         */
        fun onClickListenRadioEmission(radio: Radio? = null)

        fun onClickDetailContent(content: Content, peopleList: List<People>)

        fun onClickArticle(article: News)

        fun onClickMore()

        fun onClickPlayContent(content: Content)

        fun onClickEditoPrimary(deeplink: Block.Deeplink)
        fun onClickEditoSecondary(deeplink: Block.Deeplink)

        fun onClickReplayGeneric(replayGeneric: Replay, content: Content)

        fun onClickPlayReplayGeneric(replayGeneric: Replay, content: Content,
                                     peopleList: List<People>
        )

        fun onClickMoreReplayGeneric(
            replayGeneric: Replay, content: Content,
            radio: Radio, peopleList: List<People>
        )

        fun onClickCommonButton(deeplink: Block.Deeplink)

        fun onClickFollowContent(
            item: SubItemCarouselItemAdapter.SubContentViewItem,
            position: Int
        )

        fun onClickAstroButton(deeplink: Block.Deeplink)
        fun onClickAstroCardButton(deeplink: Block.Deeplink, astroSign: String, periodicity: String)

        fun onClickEventButton(deeplink: Block.Deeplink)

        /**
         * Unlike navigateToDeeplink, blockType is required here, so the presenter always knows
         * which block the click came from and can pass it on.
         */
        fun onClickTimeReplayPodcast(
            deeplink: Block.Deeplink,
            blockType: VerticaleViewItem.BlockType
        )

        /**
         * Both replay and content are nullable, so a highlight click may carry either, both or
         * neither.
         */
        fun onClickOnHighlight(replay: Replay?, content: Content?)

        fun onClickPlayHighlight(replay: Replay?, content: Content?)

        fun onClickThematicExplorer(thematicExplorer: ThematicExplorer)
        fun didClickThematic(slug: String)

        /**
         * download and replay may each be null; isFromCard tells the presenter whether the click
         * came from a card.
         */
        fun onClickDownload(
            download: Download?, replay: Replay?,
            isFromCard: Boolean
        )

        fun onClickButtonNextSchedule(deeplink: Block.Deeplink)
        fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed)
        fun onClickClose()
        fun onNewsletterSubscriptionChanged(slug: String, enabled: Boolean)
    }
}
