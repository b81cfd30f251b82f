/*
 * Binds the playback and download controls of one replay row. Concrete subclasses supply the views
 * through the abstract properties. Callers push state in through setState for the player,
 * setProgress or setReadState for listening progress, and setStateDownload for download status.
 * clickDownload notifies downloadClickListener and, when logged in, toggles the held download
 * between a new DOWNLOADING entry and null, redrawing through setStateDownload. The replay and
 * download fields are shared state: setProgress reads replay to find the stored playback, and
 * setStateDownload overwrites download on every call.
 */
package com.jaltevo.app.detail.program.viewholder

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import kotlin.math.abs

abstract class ReplayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null counts as not light, because setStateDownload picks the light download color only when
     * this is exactly true.
     */
    abstract var lightTheme: Boolean?
    var replay: Replay? = null
    var download: Download? = null
    /**
     * Receives the download held before clickDownload toggles it, so a null argument means a
     * download is about to start and a DOWNLOADING one means it is about to be cancelled.
     */
    var downloadClickListener: ((download: Download?, replay: Replay, isFromCard: Boolean) -> Unit)? = null

    /**
     * These are resolved once, at construction, while the theme color in setStateDownload is
     * looked up again on every call.
     */
    private val downloadDoneColor = itemView.context.getColor(R.color.downloadDone)
    private val downloadExpiredColor = itemView.context.getColor(R.color.downloadExpired)

    abstract val playIcon: View
    abstract val pauseIcon: View
    abstract val loadingMedia: View
    abstract val readLabel: View
    abstract val progressBar: ProgressBar
    abstract val downloadIcon: ImageView
    abstract val downloadProgress: CircularProgressBar
    abstract val downloadExpiration: TextView?

    fun clickDownload(isFromCard: Boolean = false) {
        // The listener runs first and only when a replay is bound, even if the session is logged
        // out and nothing below changes.
        replay?.let { downloadClickListener?.invoke(download, it, isFromCard) }
        if (Session.isLoggedIn()) {
            // No download starts a new DOWNLOADING entry with downloadedAt 0, and a running one is
            // cancelled to null. DOWNLOADED or any other state is left unchanged. With no replay
            // bound, the first branch yields null. Both changing branches redraw through
            // setStateDownload.
            download = if (download == null) {
                replay?.let { Download(
                    replay = it,
                    downloadedAt = 0,
                    state = DownloadState.DOWNLOADING)
                }.also { download = it; setStateDownload(it) }
            } else if (download?.state == DownloadState.DOWNLOADING) {
                null.also { download = it; setStateDownload(it) }
            } else download
        }
    }

    /**
     * Moves the bar to the given value and refreshes the read label. A jump of more than 10, such
     * as 300 to 500, animates linearly over 500 ms. A change of 10 or less, such as 300 to 305, or
     * withAnim false, sets the value at once. An equal value does nothing.
     */
    fun setProgress(progressThousandage: Int, withAnim: Boolean = true) {
        val progress = progressBar.progress
        // The read state comes from PlaybackManager, not from the caller, so every progress update
        // also resyncs the read label.
        val markAsRead = PlaybackManager.getPlayback(replay?.revoId ?: "")?.state == Playback.State.READ.ordinal
        markAsRead(markAsRead)
        if (withAnim && abs(progressThousandage-progress) > 10) {
            val animator = ValueAnimator.ofInt(progress, progressThousandage)
            animator.addUpdateListener { animation ->
                progressBar.progress = animation.animatedValue as Int
            }
            animator.interpolator = LinearInterpolator()
            animator.duration = 500L
            animator.start()
        } else if (progressThousandage != progress) progressBar.progress = progressThousandage
    }

    fun markAsRead(markAsRead: Boolean) {
        readLabel.visibleIf(markAsRead)
    }

    fun setReadState(state: Int, hasEnded: Boolean = false) {
        // Both reset branches animate, because setProgress defaults withAnim to true. Any other
        // state leaves the bar alone and updates only the read label.
        if (hasEnded) setProgress(DEFAULT_PROGRESS, true)
        else if (state == Playback.State.DELETED.ordinal) setProgress(DEFAULT_PROGRESS)
        else markAsRead(state == Playback.State.READ.ordinal)
    }

    fun setState(state: PlaybackStateCompat?) {
        // A null state falls into the else branch, so an unknown player state shows the play icon.
        when(state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                playIcon.gone()
                pauseIcon.visible()
                loadingMedia.gone()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                playIcon.gone()
                pauseIcon.gone()
                loadingMedia.visible()
            }
            else -> {
                playIcon.visible()
                pauseIcon.gone()
                loadingMedia.gone()
                // With no replay bound, the bar is cleared at once. A logged-out session instead
                // animates the bar back to zero through setProgress.
                if (replay == null) progressBar.progress = DEFAULT_PROGRESS
                if (!Session.isLoggedIn()) setProgress(DEFAULT_PROGRESS, true)
            }
        }
    }

    fun setStateDownload(download: Download?, progress: Int = 0) {
        this.download = download

        val downloadBigColor = itemView.context.getColor(if (lightTheme == true) R.color.downloadLight else R.color.downloadBase)

        // The label is hidden first, and only the DOWNLOADED branch can show it again.
        downloadExpiration?.gone()
        if (Session.isLoggedIn() && download != null) {
            when(download.state) {
                DownloadState.DOWNLOADING -> {
                    downloadIcon.setImageResource(R.drawable.ic_download_cancel)
                    downloadProgress.progress = progress.toFloat()
                    downloadProgress.progressBarColor = downloadBigColor
                    downloadIcon.imageTintList = ColorStateList.valueOf(downloadBigColor)
                }
                DownloadState.DOWNLOADED -> {
                    downloadProgress.progress = 100f
                    // The label shows the remaining time when both the time and the label exist,
                    // and is hidden otherwise.
                    if ((download.formattedRemainingTime() to downloadExpiration).let { (remainingTime, expirationLabel) ->
                        if (remainingTime != null && expirationLabel != null) {
                            expirationLabel.visible()
                            expirationLabel.text = remainingTime
                            true
                        } else {
                            expirationLabel?.gone()?.let { true }
                        }
                    } == true); else downloadExpiration?.gone()
                    // An expired download replaces the done look with the error icon and the
                    // expired color, keeping the full ring.
                    if (download.isExpired) {
                        downloadIcon.setImageResource(R.drawable.ic_download_error)
                        downloadProgress.progressBarColor = downloadExpiredColor
                        downloadIcon.imageTintList = ColorStateList.valueOf(downloadExpiredColor)
                    } else {
                        downloadIcon.setImageResource(R.drawable.ic_download_done)
                        downloadProgress.progressBarColor = downloadDoneColor
                        downloadIcon.imageTintList = ColorStateList.valueOf(downloadDoneColor)
                    }
                }
                DownloadState.NONE -> {
                    downloadIcon.setImageResource(R.drawable.ic_download)
                    downloadProgress.progress = 100f
                    downloadProgress.progressBarColor = downloadBigColor
                    downloadIcon.imageTintList = ColorStateList.valueOf(downloadBigColor)
                }
                else -> {
                    downloadIcon.setImageResource(R.drawable.ic_download_error)
                    downloadProgress.progress = 100f
                    downloadProgress.progressBarColor = downloadExpiredColor
                    downloadIcon.imageTintList = ColorStateList.valueOf(downloadExpiredColor)
                }
            }
        } else {
            downloadProgress.progress = 100f
            downloadProgress.progressBarColor = downloadBigColor
            downloadIcon.setImageResource(R.drawable.ic_download)
            downloadIcon.imageTintList = ColorStateList.valueOf(downloadBigColor)
        }
    }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }
}
