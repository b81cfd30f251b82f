package com.jaltevo.app.detail.program.replay

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

/**
 * Contract of a programme's replay tab (episodes, integrals or videos) in the programme detail;
 * the presenter pages the replays through SydaZoRepository in the chosen order.
 */
interface SydaZoSubContract {

    interface View : ParentContract.View {
        fun setLoading()
        /**
         * The whole list loaded so far; each new page is sent with the earlier ones.
         */
        fun setItems(items: List<ReplayViewItem>)
        fun setError(content: Content?)
        /**
         * The order control shows the new order at once, before the reloaded list arrives.
         */
        fun updateNewStateRequested(order: SydaZoRepository.Order)
        fun navigateToDetailSound(replayCellClicked: Replay, content: Content, pair: Pair<String?, Boolean>)
        fun navigateToVideo(replay: Replay, content: Content)
        fun navigateToAccount()
        fun showMoreReplayKebabDialog(replayMoreClicked: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>)
        fun updateItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun updateItemDownload(download: Download, progress: Int? = null)
        fun updateRemovedItemDownload(replayRevoId: String)
        /**
         * The first page, in order; radio is the one playing, when known.
         */
        fun setSydaZoList(radio: Radio?, items: List<ReplayViewItem>, order: SydaZoRepository.Order)
        /**
         * A first page reloaded in a new order.
         */
        fun updateNewProgramList(items: List<ReplayViewItem>, order: SydaZoRepository.Order)
        /** The next page, after those shown. */
        fun addSydaZo(items: List<ReplayViewItem>)
        /** The last page came empty: no more to load. */
        fun noMoreReplay()
        fun showPlayer()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickOrder()
        fun onClickCellReplay(replayCellClicked: Replay)
        fun onClickPlayReplay(replayPlayClicked: Replay, content: Content, peopleOfReplay: List<People>)
        fun onClickPlayVideoReplay(replay: Replay, content: Content)
        fun onClickDownload(download: Download?, replay: Replay?)
        fun onClickMoreReplay(replayMoreClicked: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>)
        /**
         * content, radio and fromTab come from the fragment's arguments; without one of them the
         * view shows its error.
         */
        fun onCreateView(content: Content?, radio: Radio?, isVideo: Boolean?, fromTab: String?)
        fun onLoadMore(isLoading: Boolean)
    }
}
