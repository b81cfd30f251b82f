/*
 * Provides a list row holding only a progress bar, whose indeterminate drawable is tinted either
 * with a colour the caller supplies or with the app's brand background colour.
 */
package com.jaltevo.app.detail.program.replay

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.color

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBarItemLoading)

    /**
     * When backgroundColor is null, the tint falls back to opaque white.
     */
    fun bind(backgroundColor: Int?) {
        progressBar.apply {
            if (backgroundColor != null){
                indeterminateDrawable.setTint(backgroundColor)
            } else {
                indeterminateDrawable.setTint(Color.parseColor("#FFFFFFFF"))
            }
        }
    }

    fun bindAppColor() {
        progressBar.apply {
            // The brand colour is resolved from the row's own context, so no colour needs to be
            // passed in.
            indeterminateDrawable.setTint(itemView.context.color(R.color.brandBackgroundColor))
        }
    }
}
