/*
 * Declares the two sides of the vertical radio screen in a view–presenter pair: View lists
 * everything the screen can show, update or navigate to, and Presenter lists the user clicks and
 * lifecycle events it must handle. Presenter is typed on this View through
 * ParentContract.Presenter, which ties each presenter to this screen's view contract. Playback
 * data reaches the View as MediaMetadataCompat and PlaybackStateCompat objects, and blocks arrive
 * as VerticaleViewItem lists.
 */
package com.jaltevo.app.vertical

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
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

interface VerticaleRadioContract {

    /**
     * Several members near the end have default bodies, so an implementer may skip them: they do
     * nothing, and isNotificationEnabled returns false.
     */
    interface View : ParentContract.View {
        fun showPlayer()
        fun hidePlayer()

        fun onAddHistoricBlock(historicViewItemList: List<VerticaleViewItem>)
        fun onRemoveHistoricBlock()
        /**
         * Called with no argument, astroBlock is null.
         */
        fun onUpdateAstroBlock(astroBlock: BlockAstro? = null)
        fun onAddOrUpdateReplayToHistoricBlock(replayHistoricTitleViewItem: TitleVerticaleViewItem, historicReplayViewItem: ReplayGenericVerticaleViewItem)
        /**
         * The replay is identified by replayId; the view item is optional and defaults to null.
         */
        fun onRemoveReplayFromHistoricBlock(replayId: String, historicReplayViewItem: ReplayGenericVerticaleViewItem? = null)
        fun onShowError()
        fun onShowThematicScreen()
        fun onUpdateThematicBlock(block: List<VerticaleViewItem>)
        fun onUpdateThematicReplays(updatedViewItemList: List<VerticaleViewItem>)
        fun onToggleItem(position: Int, slug: String, isLeft: Boolean)
        fun onUpdateReplayState(state: Int, replay: Replay, hasEnded: Boolean)
        fun onShowToastNoThematicChosen()

        fun navigateToAccount()
        fun navigateToVideo(radio: Radio)
        fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio)
        fun navigateToNewsWebView(article: News)
        fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio)
        fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>)
        /**
         * blockType defaults to null, so callers without a block context can pass only the
         * deeplink.
         */
        fun navigateToDeeplink(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType? = null)
        /**
         * Three overloads set the background: from a Radio, from a single color Int, or from a
         * pair of color Strings that may each be null.
         */
        fun setBackgroundColor(radio: Radio)
        fun setBackgroundColor(color: Int)
        fun setBackgroundColors(color: String?, darkColor: String?)
        /**
         * radio and schedule may be null, but the MusicServiceConnection is always required, so
         * the list can be built before a radio or schedule is known.
         */
        fun setBlockList(
            verticaleViewItemList: List<VerticaleViewItem>,
            radio: Radio?,
            musicServiceConnection: MusicServiceConnection,
            nbRecentlyPlayedDisplayed: Int,
            schedule: Schedule?
        )

        fun showReplayGenericKebabDialog(replayHistoric: Replay, content: Content, radio: Radio, idPeopleList: List<String>)
        fun showKebabMainDialog(radio: Radio)

        /**
         * positionToUpdate names the list position of itemChanged, whose follow state becomes
         * isFollowed.
         */
        fun setFollowedItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubItemCarouselItemAdapter.SubContentViewItem)
        fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>)
        fun setDisconnectFollowList()
        fun showConnectionWall()
        fun showErrorApplePreviewQect()
        fun updateMediaRecentlyPlayed(songPlayedList: List<SongPlayed>)
        /**
         * nextSchedule is null when there is no next slot, and otherwise carries its people and
         * content with it.
         */
        fun updateLive(liveRadioDisplay: LiveRadioDisplay, nextSchedule: Triple<Schedule, List<People>, Content>?)
        fun updateProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)
        /**
         * progress defaults to null, so a call may update a download item without giving a
         * progress value.
         */
        fun updateItemDownload(download: Download, progress: Int? = null)
        /**
         * Both arguments may be null, so implementations must handle a missing state or missing
         * media. updateLiveState below takes the same pair.
         */
        fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun exitScreen()
        fun updateRecentlyPlayedFavorite(favorite: Favorite)
        /**
         * These defaults are no-ops. A view that ignores notifications and the more button needs
         * no override for them.
         */
        fun showBtnNotifications(visible: Boolean) {}
        fun showBtnMore(visible: Boolean) {}
        fun isNotificationEnabled(): Boolean { return false }
        fun toggleNotification() {}
        fun initNotification(enabled: Boolean) {}

        fun navigateToNotificationCmpError() {}

        fun setTopRadioIcon(radio: Radio) {}
    }

    /**
     * Receives every user action and lifecycle callback from the View.
     */
    interface Presenter : ParentContract.Presenter<View> {
        fun onClickPlayContent(content: Content)
        fun onClickDetailContent(content: Content, peopleList: List<People>)
        fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int)
        fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed)
        /**
         * replay and content are both nullable here and in onClickOnHighlight, so the presenter
         * must handle either one being missing.
         */
        fun onClickPlayHighlight(replay: Replay?, content: Content?)
        fun onClickOnHighlight(replay: Replay?, content: Content?)
        fun onClickAstroButton(deeplink: Block.Deeplink)
        fun onClickAstroCardButton(deeplink: Block.Deeplink, astroSign: String, periodicity: String)
        fun onClickEditoPrimary(deeplink: Block.Deeplink)
        fun onClickEditoSecondary(deeplink: Block.Deeplink)
        fun onClickClose()
        /**
         * radio defaults to null, so the click can be reported without naming a radio.
         */
        fun onClickListenRadioEmission(radio: Radio? = null)
        fun onClickWatchLiveRadioEmission(radio: Radio)
        fun onClickReplayGeneric(replayHistoric: Replay, content: Content)
        fun onClickPlayReplayGeneric(replay: Replay, content: Content, peopleList: List<People>)
        fun onClickMore()
        fun onClickMoreReplayGeneric(replayHistoric: Replay, content: Content, radio: Radio, peopleList: List<People>)
        /**
         * download and replay may each be null.
         */
        fun onClickDownload(download: Download?, replay: Replay?)

        /**
         * The destroy callback carries a notification flag that onPause and onResume do not.
         */
        fun onDestroy(enableNotification: Boolean)
        fun onResume()
        fun onPause()

        fun onClickEventButton(deeplink: Block.Deeplink)
        fun onClickNotifications()
        fun onClickCommonButton(deeplink: Block.Deeplink)
        fun onClickButtonNextSchedule(deeplink: Block.Deeplink)
        fun onClickTimeReplayPodcast(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType)
        fun onClickArticle(article: News)
        fun onClickThematicExplorer(thematicExplorer: ThematicExplorer)
        fun onNewsletterSubscriptionChanged(slug: String, enabled: Boolean)
        fun didClickThematic(slug: String)
        /**
         * The display passed in may be null, so the presenter must cope with a screen created
         * without display data.
         */
        fun onViewCreated(verticaleDisplay: VerticaleDisplay?)
    }
}
