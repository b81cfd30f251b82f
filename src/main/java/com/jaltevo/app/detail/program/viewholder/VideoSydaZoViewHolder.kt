/*
 * Binds one video replay row. It loads a resized horizontal thumbnail and shows the title and a
 * French-formatted date with the duration. It hides the separator on the last row and sets three
 * click targets. Row taps go to the details callback. The play button and the kebab button both
 * receive the video play callback, and the kebab button also receives the details callback and
 * people list.
 */
package com.jaltevo.app.detail.program.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.formatFullFrench
import com.jaltevo.app.extension.invisibleIf
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import app.listeners.MultiActionClickListener
import app.listeners.ReplayKebabClickListener
import app.listeners.ReplayPlayClickListener

class VideoSydaZoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val imageView = view.findViewById<AppCompatImageView>(R.id.imageReplayPodcastVideo)
    private val playButton = view.findViewById<View>(R.id.btnReplayPodcastVideo)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.titleReplayPodcastVideo)
    private val timeInformationView = view.findViewById<AppCompatTextView>(R.id.timeInformationReplayPodcastVideo)
    private val moreButton = view.findViewById<AppCompatImageButton>(R.id.moreBtnReplayVideo)
    private val separator = view.findViewById<View>(R.id.separatorReplayPodcastVideo)

    fun bind(
        replay: Replay,
        content: Content,
        peoplesList: List<People>,
        clickListener: (Replay, Content, List<People>) -> Unit,
        clickPlayVideoListener: (Replay, Content) -> Unit,
        isLast: Boolean
    ) {
        // The result is nullable, so each later step must handle a missing URL.
        val imageUrl = replay.getImageUrlByType(content, ImageFlux.Type.Horizontal)
        val width = 100.toPx
        val height = 63.toPx
        // Swap the image size in the URL for the thumbnail size
        val finalImageUrl = imageUrl?.replace("1000v530", "${width}v${height}")
        // A null or blank URL clears the image, so a recycled row does not keep the previous
        // replay's picture.
        if (finalImageUrl != null && finalImageUrl.isNotEmptyNorBlank()) {
            imageView.loadImg(finalImageUrl, 8)
        } else {
            imageView.setImageDrawable(null)
        }
        titleView.text = replay.title
        val timeInformation =
            "${replay.releaseDate.formatFullFrench()} - ${replay.durationFormatDetailSound}"
        timeInformationView.text = timeInformation
        // Only the last row of the list loses its separator.
        separator.invisibleIf(isLast)
        itemView.setOnClickListener(
            ReplayPlayClickListener(
                clickListener,
                replay,
                content,
                peoplesList,
                6
            )
        )
        // The play listener gets this holder together with the video play callback and the
        // content, but no people list.
        playButton.setOnClickListener(
            MultiActionClickListener(
                0,
                this,
                replay,
                clickPlayVideoListener,
                content
            )
        )
        // The kebab listener receives both callbacks and the people list, the same inputs
        // VideoReplayKebabListener takes.
        moreButton.setOnClickListener(
            ReplayKebabClickListener(
                replay, this, clickPlayVideoListener,
                content,
                clickListener,
                peoplesList
            )
        )
    }
}
