/*
 * Defines the two sides of the explorer screen. Presenter takes user clicks and lifecycle calls
 * such as onViewCreated, onResume and onPause. View receives the results: block lists, radio
 * lists, navigation requests, and download and playback updates. Presenter is bound to this View
 * through ParentContract.Presenter<View>. Several calls come in pairs, such as
 * onClickFollowContent with setFollowedItem and onClickExplorerRadioSelector with
 * setRadioExplorerList.
 */
package com.jaltevo.app.explorer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

interface ExplorerContract {
    interface View : ParentContract.View {
        /**
         * Hands the view everything needed to build the screen in one call: the block items, the
         * current radio and the full radio list, the music service connection, and how many
         * recently played entries to show.
         */
        fun setBlockList(
            verticaleViewItemList: List<VerticaleViewItem>,
            radio: Radio,
            radioList: List<Radio>,
            musicServiceConnection: MusicServiceConnection,
            nbRecentlyPlayedDisplayed: Int
        )

        /**
         * Carries the list position along with the changed item, so the view can refresh that one
         * entry; onClickFollowContent receives the same item type and position.
         */
        fun setFollowedItem(
            isFollowed: Boolean,
            positionToUpdate: Int,
            itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
        )

        /**
         * Selection is by index here, as in onClickExplorerRadioSelector and getCurrentRadioIndex,
         * while onViewCreated and navigateToContentList name a radio by slug.
         */
        fun setRadioExplorerList(radioList: List<Radio>, indexSelected: Int)
        fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio)
        fun navigateToDetailSound(
            replay: Replay,
            content: Content,
            programDetailInformation: Pair<String?, Boolean>
        )

        /**
         * blockType defaults to null, so implementations must handle deeplinks that arrive without
         * a block type.
         */
        fun navigateToDeeplink(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType? = null)
        fun navigateToAccount()
        fun navigateToSearch(radio: Radio, algoliaConfiguration: AlgoliaConfiguration)

        fun setError()

        fun setLoading()

        fun navigateToContentList(radioSlug: String)
        fun updateItemDownload(download: Download, progress: Int? = null)
        fun restartUI()

        /**
         * mediaPlaying is nullable here and in the two state updates below, so the view has to
         * cope with having no current media.
         */
        fun updateProgress(
            progressThousandage: Int,
            progressPosition: Long,
            mediaPlaying: MediaMetadataCompat?
        )

        fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun navigateToNewsWebView(article: News)
        fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio)
        fun setDisconnectFollowList()
        fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>)
        fun showErrorApplePreviewQect()
        fun showPlayer()

        /**
         * Takes people as id strings, while onClickMoreReplayHistoric receives People objects;
         * onClickDetailContent and navigateToDetailProgram have the same split.
         */
        fun showReplayHistoricKebabDialog(
            replayHistoric: Replay,
            content: Content,
            radio: Radio,
            idPeopleList: List<String>
        )
    }

    interface Presenter :
        ParentContract.Presenter<View> {
        fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int)
        fun onClickExplorerRadioSelector(index: Int)
        fun onClickDetailContent(content: Content, peopleList: List<People>)
        fun onClickPlayContent(content: Content)
        fun onClickTimeReplayPodcast(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType)
        fun getCurrentRadioIndex(): Int
        fun onClickButton(deeplink: Block.Deeplink)
        fun onClickReplayHistoric(replayHistoric: Replay, content: Content)
        fun onClickMoreReplayHistoric(
            replayHistoric: Replay,
            content: Content,
            radio: Radio,
            peopleList: List<People>
        )

        fun onClickThematic(thematicExplorer: ThematicExplorer)
        fun onClickPlayReplayHistoric(replay: Replay, content: Content, peopleList: List<People>)
        fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed)
        fun onClickButtonNextSchedule(deeplink: Block.Deeplink)
        fun onClickArticle(article: News)
        fun onResume()
        fun onPause()
        fun onClickReloadError()
        /**
         * The arguments of both highlight callbacks and of onClickDownload are nullable, so the
         * presenter must accept a click that has no replay or content.
         */
        fun onClickOnHighlight(replay: Replay?, content: Content?)
        fun onClickPlayHighlight(replay: Replay?, content: Content?)
        fun radioSelectorAsDefault()
        fun onClickDownload(download: Download?, replay: Replay?)
        fun dataLayerTracking()
        fun onClickSearch()
        fun onViewCreated(radioSlugToSelect: String?)
    }
}
