/*
 * Binds one replay to a large list row. The row shows the title, people, date and duration, the
 * description and a square cover, plus the playback state and saved progress. It also shows the
 * download state and read mark, both looked up by the replay's revoId. The progress bar gets a
 * two-layer drawable tinted from the content color, with the filled part in a variant of that
 * color. The overflow button, play button, whole row and download button each get their own click
 * handler.
 */
package com.jaltevo.app.detail.program.viewholder

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import app.listeners.ReplayKebabClickListener
import app.listeners.ReplayPlayClickListener

import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.mikhaellopez.circularprogressbar.CircularProgressBar

internal class LargeSydaZoViewHolder (view: View) : ReplayViewHolder(view) {
    /**
     * Starts as null and bind does not set it.
     */
    override var lightTheme: Boolean? = null

    private val cover = itemView.findViewById<ImageView>(R.id.imageReplayPodcastLarge)
    private val title = itemView.findViewById<TextView>(R.id.titleReplayPodcastLarge)
    private val people = itemView.findViewById<TextView>(R.id.peopleReplayPodcastLarge)
    private val description = itemView.findViewById<TextView>(R.id.descriptionReplayPodcastLarge)
    private val timeInformation = itemView.findViewById<TextView>(R.id.timeInformationReplayPodcastLarge)
    override val readLabel: View = itemView.findViewById(R.id.read)
    private val playButton = itemView.findViewById<View>(R.id.playBtnReplayPodcastLarge)
    private val moreButton = itemView.findViewById<ImageButton>(R.id.moreBtnReplayPodcastLarge)


    override val downloadProgress: CircularProgressBar = itemView.findViewById(R.id.downloadProgress)
    override val downloadIcon: ImageView = itemView.findViewById(R.id.downloadIcon)
    private val downloadButton : View = itemView.findViewById(com.tapptic.rtl2.R.id.download)
    /**
     * This layout has no expiration text, so the property is null.
     */
    override val downloadExpiration: TextView? = null
    override val loadingMedia: View = itemView.findViewById(R.id.loadingBtnPlayReplayPodcastLarge)
    override val progressBar: ProgressBar = itemView.findViewById(R.id.progressReplayPodcastLarge)
    override val playIcon: View = itemView.findViewById(R.id.playIconBtnPlayReplayPodcastLarge)
    override val pauseIcon: View = itemView.findViewById(R.id.pauseIconBtnPlayReplayPodcastLarge)

    fun bind(replay: Replay,
             content: Content,
             fullNamePeople: String,
             peopleOfReplay: List<People>,
             colorOfContent: Int,
             clickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit,
             playClickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit,
             downloadClickListener: (download: Download?, replay: Replay, isSmall: Boolean) -> Unit,
             state: PlaybackStateCompat?) {
        // The replay and download callback are stored on the holder first, and the rest of bind
        // reads the replay from this property.
        this.replay = replay
        this.downloadClickListener = downloadClickListener

        // Manage state
        setState(state)
        setProgress(replay.savedThousandage, false)

        // Manage download
        val download = DownloadManager.getDownload(replay.revoId)
        setStateDownload(download)

        // Set read mark
        val listeningState = PlaybackManager.getPlayback(replay.revoId)?.state
        // A replay with no playback record gives a null state, which is not READ, so the mark is
        // cleared.
        markAsRead(listeningState == Playback.State.READ.ordinal)

        this.replay?.let {replay ->
            val coverUrl = replay.getImageUrlByType(content, ImageFlux.Type.Square)
            // A null, empty or blank URL skips loading and leaves the cover image as it was.
            if (coverUrl != null && coverUrl.isNotEmptyNorBlank()) {
                cover.loadImg(coverUrl, 6)
            }

            // Joins the date and duration with a dash, so values A and B give "A - B".
            val duration = "${replay.releaseDateToDisplay} - ${replay.durationFormat}"

            title.text = replay.title
            people.text = fullNamePeople
            timeInformation.text = duration
            description.text = replay.about

            // Set up the progress drawable
            val radiusProgress = itemView.context.resources.getDimensionPixelSize(R.dimen.radius_progress)
            // The safe cast gives null if the resource is not a GradientDrawable. In that case the
            // layer is left untinted.
            val backgroundDrawable = itemView.context.drawable(R.drawable.progress_background_radio_replay) as? GradientDrawable
            backgroundDrawable?.let {
                it.cornerRadius = radiusProgress.toFloat()
                it.setColor(colorOfContent)
            }

            val progressDrawable = itemView.context.drawable(R.drawable.progress_radio_replay) as? GradientDrawable
            progressDrawable?.let {
                it.cornerRadius = radiusProgress.toFloat()
                // The filled part uses manipulateColor(0.8f) of the content color, so it differs
                // from the background tint.
                var colorProgress = colorOfContent.manipulateColor(0.8f)
                it.setColor(colorProgress)
            }

            // Layer 0 is the background and layer 1 is the progress, clipped horizontally from the
            // start edge. The background and progress ids let ProgressBar find the layers and set
            // the clip level. For example, half progress shows the left half of the filled layer.
            val layerDrawable = LayerDrawable(
                arrayOf(backgroundDrawable,ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
            )
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.progress)
            progressBar.progressDrawable = layerDrawable


            // Set up the click listener
            moreButton.setOnClickListener (ReplayKebabClickListener(replay, this, clickListener, content, peopleOfReplay, playClickListener, 0))
            // The play button uses playClickListener, while a tap on the row itself uses
            // clickListener. Both get the same replay, content and people.
            playButton.setOnClickListener(ReplayPlayClickListener(playClickListener, replay, content, peopleOfReplay, 0))
            itemView.setOnClickListener(ReplayPlayClickListener(clickListener, replay, content, peopleOfReplay, 1))

        }

        // Wired on every bind, outside the replay block. It calls the inherited clickDownload with
        // false.
        downloadButton.setOnClickListener (View.OnClickListener {
            clickDownload(false)
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
