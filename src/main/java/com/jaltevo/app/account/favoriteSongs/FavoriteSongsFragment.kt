/*
 * Shows the user's favourite songs in a RecyclerView, passing lifecycle, refresh and row events to
 * a FavoriteSongsPresenter and applying the presenter's list and playback updates to a
 * QectListAdapter. setFavoriteList creates and attaches that adapter, and later updates reach it
 * through safe casts, so they are ignored while no adapter is set. Swiping a row or tapping its
 * heart changes the favourite through FavoriteManager, not through the adapter. The empty-state
 * view follows the list size, or the presenter's local count after a removal.
 */
package com.jaltevo.app.account.favoriteSongs

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.qect.QectListAdapter
import com.jaltevo.app.qect.QectViewItem
import com.jaltevo.app.utils.SwipeToDeleteCallback
import kotlinx.android.synthetic.main.fragment_favorite_songs.*

class FavoriteSongsFragment : DeepFragment(), FavoriteSongsContract.View {

    lateinit var presenter: FavoriteSongsPresenter
    companion object {
        fun newInstance(): FavoriteSongsFragment {
            return FavoriteSongsFragment()
        }

        const val backStackName = "FavoriteFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment instance can outlive its view, so each new view gets a fresh presenter, and
        // the previous one is shut down first instead of being left running.
        if (this::presenter.isInitialized) presenter.onDestroy()
        presenter = FavoriteSongsPresenter(this)
        return inflater.inflate(R.layout.fragment_favorite_songs, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The current presenter lives until the fragment is destroyed; a recreated view replaces it.
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the adapter along with the view; until setFavoriteList installs a new one,
        // every adapter update below is dropped by its safe cast.
        favoriteList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BatchManager.trackScreen(BatchAnalyticsTag.Favorites.screenName)
        presenter.onCreatedView()

        favoriteList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Keep the content below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(rootFragmentFavorite) { insetView, insets ->
            insetView.setPadding(insetView.paddingLeft, insets.systemWindowInsetTop, insetView.paddingRight, insetView.paddingBottom)
            insets
        }
        val swipeToDeleteCallback = object : SwipeToDeleteCallback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swipe only asks FavoriteManager to unfavourite the song, passing false; the
                // adapter is not edited here, and nothing happens if the position yields no song.
                val position = viewHolder.adapterPosition
                val adapter = favoriteList.adapter as? QectListAdapter
                val song = adapter?.retrieveSongByPosition(position)

                song?.let {
                    FavoriteManager.handleFavoriteAction(false, it, activity as Activity, javaClass.name)
                }
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(favoriteList)

        backButtonFavoriteList.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        favoriteSwipeRefresh.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    override fun notifyDataChanged(favoritesViewItem: List<QectViewItem>) {
        // A non-empty list hides the empty-state view. The adapter then gets the new data, and the
        // pull-to-refresh spinner started by the listener in onViewCreated is stopped.
        noFavoriteView.visibility = if (favoritesViewItem.size > 0) View.GONE else View.VISIBLE
        (favoriteList.adapter as? QectListAdapter)?.addNewData(favoritesViewItem)
        favoriteSwipeRefresh.isRefreshing = false
    }

    override fun notifyItemAdded(item: QectViewItem) {
        noFavoriteView.gone()
        (favoriteList.adapter as? QectListAdapter)?.addItem(item)
    }

    override fun notifyItemRemoved(index: Int) {
        (favoriteList.adapter as? QectListAdapter)?.removeItem(index)

        // Uses the presenter's count rather than the adapter's, so removing the only favourite,
        // which leaves 0, shows the empty-state view.
        if (presenter.localCount == 0)
            noFavoriteView.visible()
    }

    override fun setFavoriteList(favoriteViewItemList: List<QectViewItem>) {
        noFavoriteView.visibility = if (favoriteViewItemList.size > 0) View.GONE else View.VISIBLE

        // The adapter gets its own mutable copy, so its addItem and removeItem calls do not change
        // the list passed in. Play taps go to the presenter and heart taps go to onItemClick.
        val adapter = QectListAdapter(
            favoriteViewItemList.toMutableList(),
            null,
            { presenter.onClickPlayRecentlyPlayed(it) },
            this::onItemClick, true
        )
        favoriteList.adapter = adapter
    }

    /**
     * The heart of a row: likes or unlikes the song through FavoriteManager, which prompts a
     * logged-out user to sign in instead.
     */
    private fun onItemClick(isFavorite: Boolean, songPlayed: SongPlayed) {
        FavoriteManager.handleFavoriteAction(isFavorite, songPlayed, requireActivity(), FavoriteSongsFragment::class.java.name)
    }

    override fun hideStickyPlayer() {
        (activity as? MainActivity)?.hideStickyPlayer()
    }

    override fun showErrorApplePreviewQect() {
        requireContext().showToast(getString(R.string.error_recently_played_apple_preview))
    }

    // Playback updates reach the adapter only while one is attached.
    override fun updateQectProgress(progressThousandage: Int, currentPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        (favoriteList.adapter as? QectListAdapter)?.setQectProgress(progressThousandage, currentPosition, mediaPlaying)
    }

    override fun updateQectState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (favoriteList.adapter as? QectListAdapter)?.setQectState(state, mediaPlaying)
    }
}
