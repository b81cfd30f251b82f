/*
 * Binds one replay search result into a recycled view holder. bind() reads the replay's Algolia
 * item and its optional parent content. When the content is absent it resets the holder. Otherwise
 * it picks a square image, sets the title and a subtitle chosen by content type, and attaches a
 * click dispatcher that hands the replay to the supplied callback.
 */
package com.jaltevo.app.search

import android.graphics.drawable.GradientDrawable
import app.click.ClickDispatcher
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.getFirstType
import com.jaltevo.app.mobile.getFullName

class ReplayBindingLambda(
    private val replay: SearchViewItemReplay,
    private val holder: SearchAdapter.SearchReplayViewHolder,
    private val function: (AlgoliaItem, Int) -> Unit
) {
    fun bind() {
        // Without the parent content only the title is bound, and the previous row's image, people
        // text and click listener are cleared from a reused holder.
        val content = replay.contentOfReplay ?: run {
            holder.imageReplay.setImageDrawable(null)
            holder.titleReplay.text = replay.replay.title
            holder.peopleReplay.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }

        val imgFlux = replay.replay.imageFlux
        // The replay's own image flux is checked first, then the parent content's image list; for
        // example, a replay with no square image whose content has one shows the content's square
        // URL.
        var squareImgUrl = imgFlux.getFirstType(ImageFlux.Type.Square)?.url
        if (squareImgUrl == null) {
            squareImgUrl = content.imageList.find { it.type == ImageFlux.Type.Square }?.url
        }
        // A null, empty or blank URL falls back to a dark rectangle placeholder with 8-pixel
        // rounded corners.
        if (squareImgUrl != null && squareImgUrl.isNotEmptyNorBlank()) {
            holder.imageReplay.loadImg(squareImgUrl, 7)
        } else {
            holder.imageReplay.setImageDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(holder.itemView.context.color(R.color.imagePlaceHolderDark))
                    cornerRadius = 8f
                }
            )
        }
        holder.titleReplay.text = replay.replay.title
        // This when is used as an expression, so it must cover every Content.Type value. Programs
        // show people names joined by ", ", while podcasts and playlists show the parent's title.
        val peoples = when (content.type) {
            Content.Type.Program -> replay.peopleList.getFullName(", ")
            Content.Type.Podcast -> content.title
            Content.Type.Playlist -> content.title
        }
        holder.peopleReplay.text = peoples
        // Setting the listener replaces any listener left from an earlier bind of this holder.
        holder.itemView.setOnClickListener(ClickDispatcher(25, function, replay))
    }

}
