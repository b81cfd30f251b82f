package com.jaltevo.app.playlist

import android.support.v4.media.MediaDescriptionCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.player.goplayer.getDurationToDisplay
import com.jaltevo.app.player.goplayer.getReleaseDateToDisplay

/**
 * Row for an item waiting in the queue: its cover, title, date and duration. A tap plays it (the
 * adapter sets the listener).
 */
class PlaylistWaitingItem(view: View): RecyclerView.ViewHolder(view) {

    val image: ImageView = view.findViewById(R.id.imagePlaylistWaitingItem)
    val title: TextView = view.findViewById(R.id.titlePlaylistWaitingItem)
    val time: TextView = view.findViewById(R.id.timeTitlePlaylistWaitingItem)

    fun bind(item: MediaDescriptionCompat) {
        val icon = item.iconUri
        if (icon != null) image.loadImg(icon.toString()) else image.setImageDrawable(null)
        title.text = item.title
        // Reads as "<release date> - <duration>", as the playing row does.
        time.text = "${item.getReleaseDateToDisplay()} - ${item.getDurationToDisplay()}"
    }
}
