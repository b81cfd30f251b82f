/*
 * Shows a web radio block as a horizontal list nested in a row of the vertical list. bind sets the
 * row's background color, installs a new WebRadiosCarouselAdapter for the item's radios and adds
 * the nested scroll helper. setPlaybackState then passes the playback state to that adapter, so it
 * may only be called after bind.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.addNestedScrollHelper
import com.jaltevo.app.mobile.BlockWebRadioListing

class WebRadioCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val recyclerView: RecyclerView = view.findViewById(R.id.webRadiosRecyclerView)

    fun bind(
        viewItem: WebRadioCarouselViewItem,
        listenerWebRadio: (BlockWebRadioListing.WebRadioItem) -> Unit
    ) {
        itemView.setBackgroundColor(viewItem.backgroundColor)
        // A fresh adapter replaces the old one on every bind, so a recycled holder never shows the
        // previous item's radios.
        recyclerView.adapter = WebRadiosCarouselAdapter(viewItem.items) { listenerWebRadio(it) }
        recyclerView.addNestedScrollHelper()
    }

    /**
     * Propage l'état de lecture à l'adaptateur.
     */
    fun setPlaybackState(
        playbackState: PlaybackStateCompat?,
        currentMedia: MediaMetadataCompat?
    ) {
        // Before bind the adapter is null, and this cast throws.
        val adapter = recyclerView.adapter as WebRadiosCarouselAdapter
        adapter.setPlaybackState(playbackState, currentMedia)
    }
}
