/*
 * Defines the two sides of the favourite songs screen: the presenter takes lifecycle, refresh and
 * play events, and the view applies whole lists, single insertions and index-based removals, and
 * shows playback progress and state on its rows.
 */
package com.jaltevo.app.account.favoriteSongs

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.qect.QectViewItem

interface FavoriteSongsContract {

    interface Presenter: ParentContract.Presenter<View> {
        /**
         * Read by the view after a removal to decide whether the empty-state view appears.
         */
        val localCount: Int
        fun onCreatedView()
        fun onDestroy()
        fun onRefresh()
        fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed)
    }

    interface View: ParentContract.View {
        fun notifyDataChanged(favoritesViewItem: List<QectViewItem>)
        fun notifyItemAdded(item: QectViewItem)
        fun notifyItemRemoved(index: Int)
        fun setFavoriteList(favoriteViewItemList: List<QectViewItem>)

        fun hideStickyPlayer()
        fun showErrorApplePreviewQect()
        fun updateQectProgress(progressThousandage: Int, currentPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateQectState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
    }

}
