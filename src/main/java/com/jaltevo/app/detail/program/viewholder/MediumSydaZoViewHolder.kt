/*
 * Binds one replay into a row of a program detail list, filling title, people name, release date,
 * duration and square picture, and passing playback, saved progress, read status and download
 * state to the setters inherited from ReplayViewHolder. The overridden view fields give that base
 * holder the widgets it updates. The menu button opens a KebabReplayDialog whose callbacks update
 * PlaybackManager, DownloadManager or PlaylistManager and then refresh this same row, so the row
 * reflects the change without a rebind.
 */
package com.jaltevo.app.detail.program.viewholder

import android.content.res.ColorStateList
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import android.widget.Toast
import com.jaltevo.app.Configuration
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.download.KebabReplayListener
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.playlist.PlaylistManager
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class MediumSydaZoViewHolder(view: View) : ReplayViewHolder(view) {

    override var lightTheme: Boolean? = null

    override val progressBar: ProgressBar = itemView.findViewById(R.id.progressReplayPodcastMedium)

    override val playIcon: View = itemView.findViewById(R.id.playIconBtnPlayReplayPodcastMedium)

    override val pauseIcon: View = itemView.findViewById(R.id.pauseIconBtnPlayReplayPodcastMedium)

    override val loadingMedia: View = itemView.findViewById(R.id.loadingPlayReplayPodcastMedium)

    override val downloadProgress: CircularProgressBar = itemView.findViewById(R.id.downloadProgress)

    override val downloadIcon: ImageView = itemView.findViewById(R.id.downloadIcon)

    override val downloadExpiration: TextView = itemView.findViewById(R.id.tvExpiration)

    /**
     * Resolved through a different R class than the other ids, so this id must exist in that
     * module's resources.
     */
    val downloadButton: View = itemView.findViewById(com.tapptic.rtl2.R.id.download)

    override val readLabel: View = itemView.findViewById(R.id.read)

    private val peoplePicture = itemView.findViewById<ImageView>(R.id.peoplePictureReplayPodcastMedium)
    private val titleText = itemView.findViewById<TextView>(R.id.titleReplayPodcastMedium)
    private val peopleText = itemView.findViewById<TextView>(R.id.peopleReplayPodcastMedium)
    private val playButton = itemView.findViewById<View>(R.id.playBtnReplayPodcastMedium)
    private val timeInformation = itemView.findViewById<TextView>(R.id.timeInformationReplayPodcastMedium)
    private val moreButton = itemView.findViewById<ImageButton>(R.id.moreBtnReplayPodcastMedium)
    private val durationText = itemView.findViewById<TextView>(R.id.timeDurationReplayPodcastMedium)
    val readIcon = itemView.findViewById<ImageView>(R.id.ivRead)
    val readText = itemView.findViewById<TextView>(R.id.tvRead)

    fun bind(
        replay: Replay,
        content: Content,
        fullNamePeople: String,
        peopleOfReplay: List<People>,
        clickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit,
        playClickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit,
        downloadClickListener: (download: Download?, replay: Replay, premium: Boolean) -> Unit,
        playback: PlaybackStateCompat?
    ) {
        // Stored on the holder because a recycled row keeps the previous replay; the menu
        // callbacks and clickDownload below act on these fields.
        this.replay = replay
        this.downloadClickListener = downloadClickListener
        setState(playback)

        // savedThousandage is on a thousandth scale, so 500 shows the bar half full.
        setProgress(replay.savedThousandage, false)
        // Shows the stored download state at once; the launch below sets it again once its
        // coroutine runs, so the row is not blank until then.
        setStateDownload(DownloadManager.getDownload(replay.revoId))

        // True only when a stored playback exists and its state equals READ's ordinal; a missing
        // playback counts as unread.
        val read = PlaybackManager.getPlayback(replay.revoId)?.state == Playback.State.READ.ordinal
        markAsRead(read)

        launch {
            setStateDownload(DownloadManager.getDownload(replay.revoId))
        }

        // Drawable, tint, alpha and text colours are set on every bind, so a recycled row does not
        // keep another style.
        progressBar.progressDrawable = itemView.context.drawable(R.drawable.progress_historic)
        val tintList = ColorStateList.valueOf(itemView.context.color(R.color.moreButtonHistoricVerticale))
        moreButton.imageTintList = tintList
        moreButton.alpha = 1.0F

        titleText.setTextColor(itemView.context.color(R.color.textTitleHistoricVerticale))
        peopleText.setTextColor(itemView.context.color(R.color.textPeopleHistoricVerticale))
        timeInformation.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
        durationText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))

        // The picture loads only for a non-null, non-blank URL; otherwise the image view is left
        // as it was.
        replay.getImageUrlByType(content, ImageFlux.Type.Square).also { url ->
            if (url != null && url.isNotEmptyNorBlank()) {
                peoplePicture.loadImg(url, 6)
            }
        }
        titleText.text = replay.title
        peopleText.text = fullNamePeople
        // For example, a durationFormat of "12 min" gives "Durée : 12 min".
        val duration = "Durée : ${replay.durationFormat}"
        timeInformation.text = replay.releaseDateToDisplay
        durationText.text = duration
        playButton.setOnClickListener { playClickListener(replay, content, peopleOfReplay) }
        moreButton.setOnClickListener {
            // Each callback either forwards to the listeners passed into bind or changes stored
            // state and then updates this row directly.
            showKebabReplay(replay, object : KebabReplayListener {
                override fun changeState(state: Int) {
                    // The new state is saved first, and only then is the read label redrawn from
                    // the same value.
                    PlaybackManager.updatePlaybackState(state, replay)
                    markAsRead(state == Playback.State.READ.ordinal)
                }

                override fun deleteDownload(replay: Replay) {
                    // Drops the download record and its playlist entry, then passes null so the
                    // row shows no download.
                    DownloadManager.removeDownload(replay.revoId)
                    PlaylistManager.removeReplay(replay)
                    setStateDownload(null)
                }

                override fun download(replay: Replay) {
                    clickDownload()
                }

                override fun goToDetails(replay: Replay) {
                    clickListener(replay, content, peopleOfReplay)
                }

                override fun listen(replay: Replay) {
                    playClickListener(replay, content, peopleOfReplay)
                }

                override fun reDownload(replay: Replay) {
                    // With no download held, the safe call leaves the state unchanged and
                    // clickDownload still runs.
                    download?.state = DownloadState.RE_DOWNLOADING
                    clickDownload()
                }
            })
        }
        itemView.setOnClickListener { clickListener(replay, content, peopleOfReplay) }
        downloadButton.setOnClickListener { clickDownload() }
        if (Configuration.networkEnvironment is NetworkManager.Env.Preprod) {
            // Debug helper on preprod: long press shows the replay id
            peoplePicture.setOnLongClickListener {
                Toast.makeText(itemView.context, "${replay.revoId}", Toast.LENGTH_LONG).show()
                true
            }
        }
    }

    /** Opens the episode menu of [replay] over the fragment that shows this row. */
    private fun showKebabReplay(replay: Replay, listener: KebabReplayListener) {
        // findFragment throws if itemView is not inside a fragment, so this row must be hosted by
        // one.
        KebabReplayDialog(replay, listener)
            .show(itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")
    }

}
