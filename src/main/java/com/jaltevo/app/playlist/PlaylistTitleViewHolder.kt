/*
 * Holds the views of a section header row, whose text is taken from a string resource id passed to
 * bind.
 */
package com.jaltevo.app.playlist

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R

class PlaylistTitleViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.playlistTitleItem)

    fun bind(@StringRes stringId: Int) {
        title.text = itemView.context.getText(stringId)
    }
}
