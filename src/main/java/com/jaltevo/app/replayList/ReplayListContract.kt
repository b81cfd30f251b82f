/*
 * Contract between the replay list view and its presenter. The presenter receives a
 * TypeFromReplayList in onCreateView, plus user events such as cell, play, download, more-menu,
 * radio-selector and back clicks. It drives the view through list setting, paging, per-item
 * playback and download updates, error and empty states, and navigation. The view's item-update
 * and loading methods have the same shape as ReplayListAdapter's matching methods.
 */
package com.jaltevo.app.replayList

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

interface ReplayListContract{
    interface View: ParentContract.View {
        fun setSydaZoList(sydaZoDataList: List<ReplayViewItem>)
        fun setTitle(title: String)
        fun setTitle(titleRes: Int)
        fun showKebabMoreDialog(replay: Replay, radio: Radio, content: Content, peopleList: List<People>)
        fun showPlayer()
        fun updateItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        /**
         * A null progress here reaches the adapter's download payload, which treats it as 0.
         */
        fun updateItemDownload(download: Download, progress: Int? = null)
        fun setError()
        fun addMoreReplayViewItems(replayViewItems: List<ReplayViewItem>)
        fun setLoading()
        fun stopAdapterLoading()
        fun navigateToBack()
        fun navigateToAccount()
        fun navigateToDetailSound(replay: Replay, programDetailInformation: Pair<String?, Boolean>)
        /**
         * Defaults to false, so callers that don't say otherwise get the non-download empty view.
         */
        fun onShowEmptyView(isDownload: Boolean = false)
        fun updateRadioList(oldIndex: Int, newIndex: Int)
    }

    interface Presenter: ParentContract.Presenter<ReplayListContract.View> {
        /**
         * init defaults to true; passing false allows a repeat call for an already created view.
         */
        fun onCreateView(typeFromReplayList: TypeFromReplayList?, init: Boolean = true)
        fun onClickCellReplay(replayHistoric: Replay)
        fun onClickPlayReplay(replay: Replay, content: Content, peopleList: List<People>)
        fun onLoadMore()
        fun onClickBack()
        fun onClickDownload(download: Download?, replay: Replay?)
        fun onClickMoreReplay(replay: Replay, radio: Radio, content: Content, peopleList: List<People>)
        fun onClickRadioSelector(index: Int)
        fun dataLayerTracking(typeFromReplayList: TypeFromReplayList?, selectedRadioIndex: Int)
    }
}
