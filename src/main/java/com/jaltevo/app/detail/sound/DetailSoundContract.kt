/*
 * Defines the contract between a sound detail screen's view and its presenter. The presenter
 * receives user actions such as clicks on play, download, follow and overflow buttons. The view is
 * told to show loading, error or content states, render the header and list, reflect playback
 * progress, state and downloads, and navigate elsewhere. Both interfaces extend the matching
 * ParentContract types, with the presenter typed on this View. A small parcelable record carries
 * program context for the screen.
 */
package com.jaltevo.app.detail.sound

import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.ParentContract
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

import kotlinx.android.parcel.Parcelize

interface DetailSoundContract {
    /**
     * Each method is a display or navigation command that the presenter issues.
     */
    interface View : ParentContract.View {
        /**
         * The list variants setLoadingList and setErrorList exist apart from setLoading and
         * setError, so the list area can report its state separately from the whole screen.
         */
        fun setLoading()
        fun setLoadingList()
        fun setErrorList()
        fun setError()
        fun setContent()
        fun navigateToBack()
        fun navigateToAccount()
        fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>)
        fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio)
        fun navigateToReplayVideo(replayClicked: Replay, content: Content)
        fun navigateToDeeplink(deeplink: Block.Deeplink)
        fun showKebabMoreDialog(replay: Replay, content: Content)
        fun showKebabMoreDialogReplayList(replay: Replay, content: Content, radio: Radio, idPeopleList: List<String>)
        fun bindHeader(content: Content, replay: Replay, peopleList: List<People>, radio: Radio)
        fun bindList(detailSoundViewItemList: List<DetailSoundViewItem>)
        /**
         * Receives the new follow flag along with the carousel position and item to update, so one
         * entry can be refreshed rather than the whole list.
         */
        fun setFollowedItem(
            isFollowed: Boolean,
            positionToUpdate: Int,
            itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
        )
        /**
         * Either replay may be null, so the audio button and the video button can each be set
         * independently.
         */
        fun setPlayButtons(audioReplay: Replay?, videoReplay: Replay?)
        fun updateReplayProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        /**
         * The state defaults to null, so callers may invoke this with no argument.
         */
        fun setStateHeaderPlayButton(playbackState: PlaybackStateCompat? = null)
        /**
         * Progress defaults to null, so a download can be reported without a progress value.
         */
        fun updateItemDownload(download: Download, progress: Int? = null)
        /**
         * The removed download is identified only by the replay's revo id string.
         */
        fun updateRemovedItemDownload(replayRevoId: String)
        fun showPlayer()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView(
            fromNavigationDetailSound: DetailSoundFragment.FromNavigationDetailSound?,
            navigationOrigin: String?
        )
        fun onClickBack()
        fun onClickListenDetailSound()
        fun onClickWatchDetailSound()
        fun onClickTopListenDetailSound()
        fun onClickMiscButton(deeplink: Block.Deeplink)
        fun onClickPlayReplay(replayPlayClicked: Replay, content: Content, peopleList: List<People>)
        fun onClickReplay(replayClicked: Replay)
        fun onClickButtonProgram(content: Content, peopleList: List<People>)
        fun onClickContent(content: Content, peopleList: List<People>)
        fun onClickPlayVideoReplay(replayClicked: Replay, content: Content)
        fun onClickMore()
        fun onClickMoreReplay(
            replayMoreClicked: Replay,
            radio: Radio,
            content: Content,
            peopleList: List<People>
        )

        fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int)
        /**
         * Both arguments are nullable, so the presenter must handle a missing download or a
         * missing replay.
         */
        fun onClickDownload(download: Download?, replay: Replay?)
        /**
         * Accepts null, and can read back null, so callers must check for it.
         */
        var detailSoundProgramInformation: DetailSoundProgramInformation?
    }

    /**
     * Parcelize generates the Parcelable implementation from the constructor properties, so
     * instances can be written into a Bundle.
     */
    @Parcelize
    data class DetailSoundProgramInformation(
        val isPreviousDetailProgram: Boolean,
        val detailProgramId: String?
    ) : Parcelable
}
