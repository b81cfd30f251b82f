/*
 * Binds a subtitle row by looking up its text view once, at construction. Each bind call then sets
 * that view's text, colour, size and alignment, and paints the whole row's background.
 */
package com.jaltevo.app.vertical

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class SubtitleViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    private val subtitleView = itemView.findViewById<AppCompatTextView>(R.id.subtitleVerticale)

    fun bind(
        subtitleColor: Int,
        subtitle: String,
        backgroundColor: Int,
        textSize: Float,
        textAlignment: Int,
    ) {
        subtitleView.apply {
            // Literal "\n" sequences in the subtitle become real line breaks
            setText(subtitle.replace("\\n", "\n"))
            setTextColor(subtitleColor)
            // Single-argument setTextSize reads the value in scaled pixels.
            setTextSize(textSize)
            setTextAlignment(textAlignment)
        }
        itemView.apply {
            setBackgroundColor(backgroundColor)
        }
    }
}
