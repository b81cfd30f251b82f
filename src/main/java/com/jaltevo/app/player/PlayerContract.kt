/*
 * Splits the player screen into a Presenter that receives user actions and a View that shows their
 * results. A click enters through a Presenter method or an inherited PlayerClickEvent callback,
 * and results come back out through View calls that navigate, open dialogs or update playback
 * controls such as setProgress and setState. The View gets a MusicServiceConnection through
 * bindPlayer and setInitialList, and later list changes come through addPlayerViewItem and
 * updateLocalList. Presenter is typed on this View through ParentContract.Presenter, which ties
 * each presenter to this screen's View.
 */
package com.jaltevo.app.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

interface PlayerContract {

    /**
     * Adds screen-level clicks and lifecycle hooks to the playback controls inherited from
     * PlayerClickEvent.
     */
    interface Presenter : ParentContract.Presenter<View>, PlayerClickEvent {

        fun dataLayerTracking()

        fun onClickNotification(content: Content, notificationSwitchType: NotificationSwitch.Type)

        /**
         * Takes both the item and its position; View.setFollowedItem accepts the same pair
         * together with the followed flag.
         */
        fun onClickFollowSubContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int)

        fun onClickMiscButton(deeplink: Block.Deeplink)

        /**
         * Download and replay may both be null, and isFromCard defaults to false, so callers
         * outside a card can omit it.
         */
        fun onClickDownload(download: Download?, replay: Replay?, isFromCard: Boolean = false)

        fun onClickPlaylist()

        fun onClickParticipate(urlToNavigate: String)

        fun onClickVideo(radioSlug: String, videoUrlOrId: String, isVideoUrl: Boolean)

        fun onClickQect(radioSlug: String)

        fun onClickFollowButton()

        fun onClickClose()

        fun onClickMore()

        fun onClickReplayCell(replay: Replay, content: Content)

        fun onCreateView()

        fun onClickMoreReplay(replay: Replay, radio: Radio, content: Content, peopleList: List<People>)

        fun onClickPlayReplay(replay: Replay, content: Content, peopleList: List<People>)

        fun onClickMainContent(content: Content, peopleList: List<People>)

        fun onClickRelatedContent(content: Content, peopleList: List<People>)

    }

    interface View : ParentContract.View {

        /**
         * The Triple may be null, so implementers must accept a call with no information.
         */
        fun handleLocalChange(informations: Triple<Int, String, String>?)

        fun navigateToQect(radioSlug: String)

        fun navigateToVideo(radioSlug: String, videoUrlOrId: String, isVideoUrl: Boolean)

        fun navigateToOutSideWebView(url: String)

        fun navigateToPlaylist()

        fun navigateToAccount()

        fun navigateToDeeplink(deeplink: Block.Deeplink)

        fun setProgramNotification(programNotification: ProgramNotification)

        fun showNotificationDialog(
            content: Content,
            notificationSwitchType: NotificationSwitch.Type,
            buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed
        )

        fun updateNextState(hasNext: Boolean)

        fun closePlayer()

        fun setFollowedItem(
            isFollowed: Boolean,
            positionToUpdate: Int,
            itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
        )

        fun showKebabSearchDialog(radio: Radio)

        /**
         * Every parameter is nullable, and revoId and id default to null, so a call such as
         * showKebabPlayerLiveReplayDialog(content, radio) is valid.
         */
        fun showKebabPlayerLiveReplayDialog(
            content: Content?,
            radio: Radio?,
            revoId: String? = null,
            id: String? = null
        )

        fun showKebabParticipationDialog(content: Content, radio: Radio)

        fun showKebabPlayerPodcastDialog(content: Content)

        /**
         * Progress defaults to null, so a download can be updated without a progress value.
         */
        fun updateItemDownload(download: Download, progress: Int? = null)

        fun seekBarTouched(progress: Int)

        fun updateAdState(isPlayingAd: Boolean)

        fun showMoreReplayKebabDialog(
            replay: Replay,
            radio: Radio,
            content: Content,
            peopleList: List<People>
        )

        fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio)

        fun navigateToDetailSound(
            replay: Replay,
            content: Content,
            programDetailInformation: Pair<String, Boolean>
        )

        /**
         * A null string is a valid argument here.
         */
        fun updateSleepProgress(formattedTimeRemaining: String?)

        /**
         * NewMedia defaults to null but isGeoFlux has no default, so a call that skips newMedia
         * must name isGeoFlux, as in bindPlayer(connection, isGeoFlux = true).
         */
        fun bindPlayer(musicServiceConnection: MusicServiceConnection, newMedia: MediaMetadataCompat? = null, isGeoFlux: Boolean)

        fun onUpdateCover(media: MediaMetadataCompat)

        fun onDesync(isDesync: Boolean)

        fun setSpeed(speed: Float)

        /**
         * Takes progressThousandage together with two strings that are already formatted for
         * display.
         */
        fun setProgress(progressThousandage: Int, progressToDisplay: String, progressRemainingToDisplay: String)

        fun setSecondaryProgress(secondProgressThousandage: Int)

        fun addPlayerViewItem(playerViewItemToAdd: List<PlayerViewItem>)

        /**
         * Unlike addPlayerViewItem and updateLocalList, this call also passes the service
         * connection and the hasLocalizedFrequencies flag along with the items.
         */
        fun setInitialList(
            musicServiceConnection: MusicServiceConnection,
            initialPlayerViewItem: List<PlayerViewItem>,
            hasLocalizedFrequencies: Boolean
        )

        fun updateLocalList(playerViewItemList: List<PlayerViewItem>)

        fun setState(state: PlaybackStateCompat)

        fun setFollowedButton(isFollowed: Boolean)

        fun setStateLeftButton(isEnabled: Boolean)

        fun setStateFastForwardButton(isEnabled: Boolean)

    }
}
