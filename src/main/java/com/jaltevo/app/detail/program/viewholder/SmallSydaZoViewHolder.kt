/*
 * Binds one small replay row. It shows the playback state, saved progress, download state and read
 * flag, builds the progress bar's drawable, fills in the texts and sets four click targets. The
 * views required by ReplayViewHolder are resolved from this layout. bind stores the replay and
 * download callback before the inherited setters run, and gives the kebab listener this holder so
 * that menu actions can call back into the row.
 */
package com.jaltevo.app.detail.program.viewholder

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import app.listeners.KebabReplayClickListener
import app.listeners.ReplayPlayClickListener

class SmallSydaZoViewHolder(view: View) : ReplayViewHolder(view) {

    override val progressBar: ProgressBar = itemView.findViewById(R.id.progressReplayPodcastSmall)
    override val playIcon: View = itemView.findViewById(R.id.iconPlaySmallReplay)
    override val pauseIcon: View = itemView.findViewById(R.id.iconPauseSmallReplay)
    override val loadingMedia: View = itemView.findViewById(R.id.loadingSmallReplay)
    override val downloadProgress: CircularProgressBar = itemView.findViewById(R.id.downloadProgress)
    override val downloadIcon: ImageView = itemView.findViewById(R.id.downloadIcon)
    override val readLabel: View = itemView.findViewById(R.id.read)
    /**
     * This layout has no expiration text view, so the override is null.
     */
    override val downloadExpiration: TextView? = null

    /**
     * This id comes from a different R class than the other views in this holder.
     */
    private val downloadButton: View = itemView.findViewById(com.tapptic.rtl2.R.id.download)
    private val playButton = itemView.findViewById<View>(R.id.playBtnReplayPodcastSmall)
    private val titleView = itemView.findViewById<TextView>(R.id.titleReplayPodcastSmall)
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitleReplayPodcastSmall)
    private val timeInformationView = itemView.findViewById<TextView>(R.id.timeInformationReplayPodcastSmall)
    private val moreButton = itemView.findViewById<View>(R.id.moreBtnReplayPodcastSmall)

    override var lightTheme: Boolean? = null
        set(value) {
            field = value
        }

    fun bind(
        replay: Replay,
        content: Content,
        peopleOfReplay: List<People>,
        clickListener: (Replay, Content, List<People>) -> Unit,
        playClickListener: (Replay, Content, List<People>) -> Unit,
        downloadClickListener: (Download?, Replay, Boolean) -> Unit,
        state: PlaybackStateCompat?, fromScreen: KebabReplayDialog.Companion.FromScreen
    ) {
        this.replay = replay
        this.downloadClickListener = downloadClickListener
        setState(state)
        // Progress comes from the replay's saved value, not from the playback state passed in.
        setProgress(replay.savedThousandage, false)

        // getDownload yields null when no download exists for revoId, and setStateDownload
        // receives that null as is.
        val download = DownloadManager.getDownload(replay.revoId)
        setStateDownload(download)

        val playback = PlaybackManager.getPlayback(replay.revoId)
        // With no stored playback the safe call yields null, which never equals READ.ordinal, so
        // the row shows as unread.
        val playbackRead = playback?.state == Playback.State.READ.ordinal
        markAsRead(playbackRead)

        // Progress bar: transparent background with a square-cornered fill clipped from the start
        val colorProgress = itemView.context.color(R.color.transparent)
        // The background layer is transparent, so only the fill is visible on the track.
        val mProgressBackground = GradientDrawable()
        mProgressBackground.setColor(colorProgress)
        // The as? cast gives null if the resource is not a GradientDrawable; the color and radius
        // calls are then skipped and the ClipDrawable wraps null.
        val drawableProgress = (itemView.context.drawable(
            R.drawable.progress_radio_replay
        ) as? GradientDrawable)
        drawableProgress?.setColor(itemView.context.color(R.color.progressReplayPodcastSmall))
        drawableProgress?.cornerRadius = 0f

        // ClipDrawable reveals a horizontal slice anchored at the start, sized by its level of 0
        // to 10000, which ProgressBar sets from progress; at 25 percent the leftmost quarter of
        // the fill shows.
        val mProgressMaterial = ClipDrawable(
            drawableProgress,
            Gravity.START, ClipDrawable.HORIZONTAL
        )
        val progressDrawable = LayerDrawable(arrayOf<Drawable>(mProgressBackground, mProgressMaterial))
        // ProgressBar looks up its layers by these ids; without android.R.id.progress it would not
        // know which layer to clip.
        progressDrawable.setId(0, android.R.id.background)
        progressDrawable.setId(1, android.R.id.progress)
        progressBar.progressDrawable = progressDrawable

        // The release date and duration are joined with a spaced hyphen, giving the form "date -
        // duration".
        val timeInformation = "${replay.releaseDateToDisplay} - ${replay.durationFormat}"
        titleView.text = replay.title
        subtitleView.text = replay.about
        timeInformationView.text = timeInformation

        moreButton.setOnClickListener(
            KebabReplayClickListener(
                replay,
                fromScreen,
                this,
                content,
                clickListener,
                peopleOfReplay,
                playClickListener
            )
        )

        // This is the same clickDownload entry that the kebab listener uses for download and
        // re-download.
        downloadButton.setOnClickListener {
            clickDownload()
        }

        // The play button passes playClickListener, while a tap anywhere on the row passes
        // clickListener, the callback the kebab menu uses for details.
        playButton.setOnClickListener(
            ReplayPlayClickListener(
                playClickListener,
                replay,
                content,
                peopleOfReplay,
                4
            )
        )

        itemView.setOnClickListener(
            ReplayPlayClickListener(
                clickListener,
                replay,
                content,
                peopleOfReplay,
                5
            )
        )
    }


}
