package com.jaltevo.app.custom

import android.content.Context
import android.media.session.PlaybackState
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.BlockWebRadioListing

/**
 * One web radio tile of the web radio grid and "last" rows: the item_webradio views (title, image,
 * play/stop icon) for the web radio it is given, drawn like the carousel's tiles.
 */
class WebRadioItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val titleView: TextView
    private val imageView: ImageView
    private val playStopIcon: ImageView
    private var webRadio: BlockWebRadioListing.WebRadioItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_webradio, this, true)
        titleView = findViewById(com.tapptic.rtl2.R.id.webRadioTitle)
        imageView = findViewById(com.tapptic.rtl2.R.id.webRadioImage)
        playStopIcon = findViewById(com.tapptic.rtl2.R.id.iconPlayStop)
    }

    fun setWebRadio(
        item: BlockWebRadioListing.WebRadioItem,
        clickListener: (BlockWebRadioListing.WebRadioItem) -> Unit
    ) {
        webRadio = item
        titleView.text = item.getTitle()
        imageView.loadImg(item.getImage())
        setOnClickListener { clickListener(item) }
        showState(item.playbackState)
    }

    /**
     * Only the tile of the playing radio (matched on the media id) shows the state; the others
     * show play.
     */
    fun updatePlaybackState(state: Int?, mediaId: String?) {
        val item = webRadio ?: return
        showState(if (item.radioId == mediaId) state else null)
    }

    // Buffering counts as playing, so the stop icon shows while the stream loads.
    private fun showState(state: Int?) {
        val isPlaying = state == PlaybackState.STATE_PLAYING || state == PlaybackState.STATE_BUFFERING
        playStopIcon.setImageResource(if (isPlaying) R.drawable.ic_stop else R.drawable.ic_play)
    }
}
