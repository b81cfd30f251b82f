/*
 * Binds a HighlightViewItem to a list row. It fills three text views, tints one layer of the
 * image's ripple background and picks an image source, then mirrors the playback state onto the
 * play, pause and loading views and wires two click callbacks. The image source is tried in order:
 * the explicit background image string, then the replay's square image for the content, then the
 * content's first square image. Only when just a replay exists does it launch a coroutine on the
 * IO dispatcher that builds a HighlightCoverFetcher with this holder. job and scope outlive each
 * bind, so a recycled row cancels the previous fetch first, and setState can be called alone to
 * refresh the icons without rebinding.
 */
package com.jaltevo.app.vertical

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Replay

import app.vertical.radio.HighlightCoverFetcher

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Contains image to display
 */
class HighlightViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * Parent job of the fetch launched from bind; cancelling it stops the coroutine started for
     * the item this row showed before.
     */
    var job: CompletableJob = Job()
    /**
     * Scope on the IO dispatcher tied to job; bind replaces it together with job when job is no
     * longer usable.
     */
    var scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Public, unlike the other views; bind clears it, loads it and tints its ripple background
     * layer.
     */
    val highlightImage = view.findViewById<AppCompatImageView>(R.id.highlightImage)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.highlightTitle)
    private val secondTitleView = view.findViewById<AppCompatTextView>(R.id.highlightSecondTitle)
    private val detailView = view.findViewById<AppCompatTextView>(R.id.highlightDetail)

    private val playButton = view.findViewById<ConstraintLayout>(R.id.highlightPlayButton)
    private val playIcon: View = itemView.findViewById(R.id.iconPlay)
    private val pauseIcon: View = itemView.findViewById(R.id.iconPause)
    private val loadingView: View = itemView.findViewById(com.tapptic.rtl2.R.id.loading)

    fun bind(
        verticaleViewItem: HighlightViewItem,
        listenerClickOnHighlight: (Replay?, Content?) -> Unit,
        listenerClickPlayOnHighlight: (Replay?, Content?) -> Unit
    ) {
        val supTitle = verticaleViewItem.supTitle
        titleView.text = supTitle
        secondTitleView.text = verticaleViewItem.title
        detailView.text = verticaleViewItem.description

        // set color
        val ripple = highlightImage.background as RippleDrawable
        // The layer is found by id and cast with as?, so a missing layer or one that is not a
        // GradientDrawable leaves the color unchanged instead of throwing.
        val background = ripple.findDrawableByLayerId(R.id.highlightBackgroundColor) as? GradientDrawable
        background?.setColor(verticaleViewItem.backgroundColor)

        // set image
        highlightImage.setImageDrawable(null)

        // Stops a fetch still running for the previous item so its result cannot land on the newly
        // bound one.
        job.cancel()
        val verticaleViewItemBackgroundImage = verticaleViewItem.backgroundImage
        val verticaleViewItemReplay = verticaleViewItem.replay
        val verticaleViewItemContent = verticaleViewItem.content
        // A blank string counts as absent, so a value of only spaces falls through to the replay
        // and content branches.
        if (verticaleViewItemBackgroundImage != null && verticaleViewItemBackgroundImage.isNotEmptyNorBlank()) {
            highlightImage.loadImg(
                imageUrl = verticaleViewItemBackgroundImage,
                radius = 7
            )
        } else if (verticaleViewItemReplay != null && verticaleViewItemContent != null) {
            // Used only when both replay and content exist; a null URL from getImageUrlByType
            // leaves the image cleared.
            verticaleViewItemReplay.getImageUrlByType(verticaleViewItemContent, ImageFlux.Type.Square)?.let {
                highlightImage.loadImg(
                    imageUrl = it,
                    radius = 7
                )
            }
        } else if (verticaleViewItemContent != null) {
            // Takes the first Square entry; if there is none, or its url is null, the image stays
            // cleared.
            verticaleViewItemContent.imageList.find { it.type == ImageFlux.Type.Square }?.url?.let {
                highlightImage.loadImg(
                    imageUrl = it,
                    radius = 7
                )
            }
        } else if (verticaleViewItemReplay != null) {
            // job was cancelled above, so this test is false on every pass, and a new job and
            // scope are always created before launching.
            if (job.isActive && !job.isCancelled && scope.isActive) {
                // the current scope is still usable
            } else {
                job.cancel()
                job = Job()
                scope = CoroutineScope(Dispatchers.IO + job)
            }
            // bind does not wait for this; the fetcher receives the item and this holder.
            scope.launch {
                HighlightCoverFetcher(
                    item = verticaleViewItem,
                    holder = this@HighlightViewHolder
                )
            }
        }

        // Every bind ends by syncing the icons with the item's state, including the null case.
        setState(verticaleViewItem.state)

        // Both listeners pass the replay and content of the item captured at this bind; the next
        // bind replaces them.
        itemView.setOnClickListener {
            listenerClickOnHighlight(verticaleViewItem.replay, verticaleViewItem.content)
        }
        playButton.setOnClickListener {
            listenerClickPlayOnHighlight(verticaleViewItem.replay, verticaleViewItem.content)
        }
    }

    /**
     * Buffering shows only the loading view, playing shows only pause, and paused shows only play.
     * A null state or any other value, such as stopped, also shows only play.
     */
    fun setState(state: PlaybackStateCompat?) {
        when(state?.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                playIcon.gone()
                pauseIcon.gone()
                loadingView.visible()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                playIcon.gone()
                pauseIcon.visible()
                loadingView.gone()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                playIcon.visible()
                pauseIcon.gone()
                loadingView.gone()
            }
            else -> {
                // may be stopped
                playIcon.visible()
                pauseIcon.gone()
                loadingView.gone()
            }
        }
    }
}
