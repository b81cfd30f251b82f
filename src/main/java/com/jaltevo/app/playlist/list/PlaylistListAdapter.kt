/*
 * Keeps one list of playlist contents and draws each as a row with its title, subtitle and square
 * picture. The two callbacks given at construction receive the content of the row whose body or
 * more button was tapped. A submit replaces the whole list and redraws every row.
 */
package com.jaltevo.app.playlist.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import x6.PlaylistViewHolder

/**
 * Rows of PlaylistListFragment, one item_playlist_list per playlist, bound into x6.PlaylistViewHolder.
 */
class PlaylistListAdapter(
    private val onClick: (Content) -> Unit,
    private val onClickMore: (Content) -> Unit,
) : RecyclerView.Adapter<PlaylistViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until the first submit.
     */
    private var playlists: List<Content> = emptyList()

    fun submit(list: List<Content>) {
        playlists = list
        // No diffing is done: every visible row is rebound against the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount() = playlists.size

    override fun getItemViewType(position: Int) = PlaylistViewHolder.DEFAULT_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaylistViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_list, parent, false))

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val content = playlists[position]
        holder.titleView.text = content.title
        holder.descView.text = content.subtitle
        // The first image of type Square is used; if there is none, the image is cleared so that a
        // recycled row does not keep the previous playlist's picture.
        val square = content.imageList.find { it.type == ImageFlux.Type.Square }
        if (square != null) holder.imageView.loadImg(square.url) else holder.imageView.setImageDrawable(null)
        // Both listeners are set again on each bind, so a recycled holder always calls back with
        // the content it now shows.
        holder.itemView.setOnClickListener { onClick(content) }
        holder.moreButton.setOnClickListener { onClickMore(content) }
    }
}
