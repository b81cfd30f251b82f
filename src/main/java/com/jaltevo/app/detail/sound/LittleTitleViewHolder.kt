/*
 * RecyclerView holder that looks up its title TextView once, when it is built, and sets that
 * view's text on each bind.
 */
package com.jaltevo.app.detail.sound

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class LittleTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val littleTitleView: TextView = itemView.findViewById(R.id.littleTitleDetailSound)

    fun bind(littleTitle: String) {
        littleTitleView.text = littleTitle
    }
}
