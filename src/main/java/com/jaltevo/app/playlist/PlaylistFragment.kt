/*
 * Shows the playback queue as a list that slides up from the bottom of the screen. onCreateView
 * makes a new PlaylistPresenter and inflates the layout. onViewCreated sets mRecyclerView and
 * mRootView, applies window insets, wires the close button and then calls presenter.onCreateView.
 * From then on the presenter drives the list through the View callbacks. initPlaylist installs the
 * PlaylistAdapter, and the update callbacks do nothing to the list until that adapter is in place.
 */
package com.jaltevo.app.playlist

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.custom.SwipeableListFragment
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import com.google.android.material.appbar.AppBarLayout

class PlaylistFragment : SwipeableListFragment(), PlaylistContract.View {
    companion object {
        const val backStackName = "PlaylistFragment"

        fun newInstance() = PlaylistFragment()
    }

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PlaylistPresenter

    /**
     * Both are assigned in onViewCreated, before super.onViewCreated runs.
     */
    override lateinit var mRecyclerView: RecyclerView
    override lateinit var mRootView: ViewGroup

    override fun addNewCurrentItem(
        currentMedia: MediaMetadataCompat,
        currentPlaybackState: PlaybackStateCompat,
        playlist: List<MediaDescriptionCompat>
    ) {
        // The adapter is nullable and cast with as?, so a missing or foreign adapter skips the
        // update, but the scroll below still happens.
        requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView).adapter.let {
            (it as? PlaylistAdapter)?.updateCurrentPlaying(currentMedia, currentPlaybackState, playlist)
            // Brings position 0 into view after the current item changes, using a new, empty
            // RecyclerView.State.
            requireView()
                .findViewById<RecyclerView>(R.id.playlistRecyclerView)
                .layoutManager?.smoothScrollToPosition(
                    requireView().findViewById(R.id.playlistRecyclerView),
                    RecyclerView.State(),
                    0
                )

            // Set to 0 to match the scroll to position 0 above.
            mRecyclerViewY = 0
        }
    }

    override fun initPlaylist(
        currentMedia: MediaMetadataCompat,
        currentPlaybackState: PlaybackStateCompat,
        playlist: List<MediaDescriptionCompat>
    ) {
        // Each call installs a new layout manager and adapter, dropping any earlier list state.
        requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView).let { playlistRecyclerView ->
            val playlistRecyclerViewLayoutManager = LinearLayoutManager(requireContext())
            playlistRecyclerViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
            playlistRecyclerViewLayoutManager.reverseLayout = false
            playlistRecyclerViewLayoutManager.stackFromEnd = false
            playlistRecyclerView.layoutManager = playlistRecyclerViewLayoutManager
            // toMutableList gives the adapter its own copy, so its edits never reach the caller's
            // list. The lambdas read presenter when clicked, not when built.
            playlistRecyclerView.adapter =
                PlaylistAdapter(
                    currentMedia,
                    currentPlaybackState,
                    playlist.toMutableList(),
                    { presenter.onClickPlayPause() },
                    { mediaId -> presenter.onClickQueueItem(mediaId) }
                )
        }
    }

    /**
     * Missing MainActivity or insets count as 0. With gesture navigation the inset is added to the
     * list's bottom padding, so 16 px padding and a 48 px inset give 64 px. Otherwise the list
     * gets a bottom margin equal to the inset. Padding adds up, so this relies on running once per
     * new view.
     */
    fun initUi() {
        ((activity as? MainActivity)?.insets?.systemWindowInsetTop ?: 0).let { systemWindowInsetTop ->
            ((activity as? MainActivity)?.insets?.systemWindowInsetBottom ?: 0).let { systemWindowInsetBottom ->
                if ((activity as? MainActivity)?.isGestureNavigationMode == true) {
                    requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView)
                        .let {
                            it.setPadding(
                                it.paddingLeft,
                                it.paddingTop,
                                it.paddingRight,
                                it.paddingBottom.plus(systemWindowInsetBottom)
                            )
                        }
                } else {
                    (requireView()
                        .findViewById<RecyclerView>(R.id.playlistRecyclerView)
                        .layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = systemWindowInsetBottom
                }

                (requireView()
                    .findViewById<AppBarLayout>(R.id.playlistAppBar)
                    .layoutParams as? ConstraintLayout.LayoutParams)
                    ?.topMargin = systemWindowInsetTop

                // Going through the activity's Back makes this button behave like the system Back,
                // which MainActivity turns into closeFragment (its back dispatcher would pop the
                // screen under the queue instead).
                requireView().findViewById<ImageButton>(R.id.playlistCloseButton).setOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Entering and leaving both slide along the bottom edge for 350 ms.
        enterTransition = Slide(Gravity.BOTTOM).apply {
            duration = 350L
            interpolator = FastOutSlowInInterpolator()
        }
        exitTransition = Slide(Gravity.BOTTOM).apply {
            duration = 350L
            interpolator = FastOutSlowInInterpolator()
        }
    }

    /**
     * A new presenter is made with each view, so a rebuilt view never reuses a detached presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = PlaylistPresenter(this)
        return inflater.inflate(R.layout.fragment_playlist, container, false)
    }

    override fun onDestroyView() {
        // Detaches the presenter before the view is torn down, so later pushes do not reach a
        // destroyed view.
        presenter.onDetachView()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BatchManager.trackScreen(BatchAnalyticsTag.Playlist.screenName)
        mRecyclerView = requireView().findViewById(R.id.playlistRecyclerView)
        mRootView = requireView().findViewById<ConstraintLayout>(R.id.rootPlaylist)

        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, before the presenter is started.
        initUi()

        // Called last, so the views and their insets are already set when the presenter first
        // pushes data.
        presenter.onCreateView()
    }

    /**
     * Does nothing unless initPlaylist has installed a PlaylistAdapter.
     */
    override fun updatePendingItems(currentPlaying: MediaMetadataCompat, newQueue: List<MediaDescriptionCompat>) {
        requireView()
            .findViewById<RecyclerView>(R.id.playlistRecyclerView)
            .adapter.let { (it as? PlaylistAdapter)?.updatePendingItems(currentPlaying, newQueue) }
    }

    /**
     * Changes only the current item's state through the adapter, and does nothing without a
     * PlaylistAdapter.
     */
    override fun updatePlayingItemState(state: PlaybackStateCompat, mediaPlaying: MediaMetadataCompat) {
        requireView()
            .findViewById<RecyclerView>(R.id.playlistRecyclerView)
            .adapter.let { (it as? PlaylistAdapter)?.updateCurrentItemState(state, mediaPlaying) }
    }
}
