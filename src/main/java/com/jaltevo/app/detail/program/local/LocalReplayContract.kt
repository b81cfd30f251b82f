/*
 * Declares the view and presenter sides of the local replay screen. The presenter receives the
 * initial content and radio through onCreateView, along with the user's clicks. It drives the view
 * through the list setter, navigation calls and per-row updates for progress, playback state and
 * downloads.
 */
package com.jaltevo.app.detail.program.local

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

interface LocalReplayContract {

    interface View : ParentContract.View {

        fun setSydaZoList(sydaZoDataList: List<ReplayViewItem>)
        fun showPlayer()
        fun navigateToDetailSound(replayCellClicked: Replay, content: Content, pair: Pair<String?, Boolean>)
        fun updateItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun updateItemDownload(download: Download, progress: Int? = null)
        fun updateRemovedItemDownload(replayRevoId: String)
        fun navigateToAccount()
        fun showMoreReplayKebabDialog(replayMoreClicked: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickOrder()

        fun onClickCellReplay(replayCellClicked: Replay)
        fun onClickPlayReplay(replayPlayClicked: Replay, content: Content, peopleOfReplay: List<People>)
        /**
         * Both the download and the replay may be null here.
         */
        fun onClickDownload(download: Download?, replay: Replay?)
        fun onClickMoreReplay(replayMoreClicked: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>)

        /**
         * Content and radio may be null here, although the view's navigation and dialog methods
         * take them as non-null.
         */
        fun onCreateView(content: Content?, radio: Radio?)
    }
}
