/*
 * Shows a sound detail's summary and about texts: it looks up the two TextViews once when the
 * holder is created, and bind replaces both texts.
 */
package com.jaltevo.app.detail.sound

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val summaryText = itemView.findViewById<TextView>(R.id.summaryDetailSound)
    val aboutText = itemView.findViewById<TextView>(R.id.aboutDetailSound)

    fun bind(summary: String, about: String) {
        summaryText.text = summary
        aboutText.text = about
    }
}
