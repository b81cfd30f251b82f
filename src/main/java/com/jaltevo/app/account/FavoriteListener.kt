/*
 * Callbacks for favourite changes: a new count, one favourite's new state with its sender, or a
 * fetched list of view items.
 */
package com.jaltevo.app.account

import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.qect.QectViewItem

interface FavoriteListener {
    fun onFavoriteCountChanged(count: Int)
    fun onFavoriteStateChanged(favorite: Favorite, sender: String)
    fun onFavoriteViewItemListFetched(viewItemList: List<QectViewItem>)
}
