/*
 * Shows one time-replay podcast block. It looks up its four views once, at construction. On bind
 * it sets background, title, subtitle and image, and installs a click listener. The listener
 * forwards the deeplink and block type only when the item has a deeplink.
 */
package com.jaltevo.app.vertical

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Block
import com.google.android.material.imageview.ShapeableImageView

class TimeReplayPodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE = 0
    }

    val root: ConstraintLayout = view.findViewById(R.id.rootTimeReplayPodcast)
    val title: AppCompatTextView = view.findViewById(R.id.titleTimeReplayPodcast)
    val subtitle: AppCompatTextView = view.findViewById(R.id.subtitleTimeReplayPodcast)
    val image: ShapeableImageView = view.findViewById(R.id.imageTimeReplayPodcast)


    fun bind(viewItem: TimeReplayPodcastViewItem, listenerClickOnTimeReplayPodcast: (Block.Deeplink, VerticaleViewItem.BlockType) -> Unit) {

        root.setBackgroundColor(viewItem.backgroundColor)
        title.text = viewItem.title
        subtitle.text = viewItem.subtitle
        image.loadImg(viewItem.image)


        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        root.setOnClickListener {
            viewItem.deeplink?.let {
                listenerClickOnTimeReplayPodcast(
                    it,
                    viewItem.blockType
                )
            }
        }

    }
}
