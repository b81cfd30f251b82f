package com.jaltevo.app.vertical

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.vertical.radio.ClickDispatcher
import com.facebook.e_2
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import app.listeners.MultiActionClickListener

/**
 * RecyclerView adapter for vertical blocks that holds the callbacks its rows report clicks to.
 */
class VerticaleBlockAdapter(
        context: Context,
        private val musicServiceConnection: MusicServiceConnection,
        private val schedule: Schedule,
        private val listenAction: () -> Unit,
        private val itemClickListener: (Any?) -> Unit,
        private val onLivePlayClick: (Any?) -> Unit,
        private val onDownloadCallback: (Any?) -> Unit,
        private val commonButtonListener: (Any) -> Unit,
        private val deeplinkAction: (Any) -> Unit,
        private val onDeeplinkClick: (Any) -> Unit,
        private val astroButtonListener: (Any) -> Unit,
        private val followContentListener: (MyContentWithToggleFollow, View) -> Unit,
        private val contentListener: (MyContentWithToggleFollow, View) -> Unit,
        private val onContentListSelect: (ImageFlux?) -> Unit,
        private val callbackAction: ((Any?) -> Unit)?,
        private val clickReplayGenericListener: (Replay, Content) -> Unit,
        private val moreReplayGenericListener: (Replay, Content, Radio, List<People>) -> Unit,
        private val clickOnThematicExplorerListener: ((ThematicExplorerViewItem) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binds one replay row for ReplayViewHolder. All lateinit views must be assigned before bind
     * runs, or the first access throws. progressBar and readLabel are aliases of playProgress and
     * readButton. This holder has no expiration label, so downloadExpiration is always null.
     */
    class ReplayPodcastMediumViewHolder : ReplayViewHolder() {
        override var lightTheme: Boolean? = null
        lateinit var playBackground: View
        lateinit var readButton: View
        lateinit var playProgress: ProgressBar
        override lateinit var playIcon: ImageView
        override lateinit var pauseIcon: ImageView
        override lateinit var loadingMedia: ProgressBar
        override lateinit var downloadProgress: CircularProgressBar
        override lateinit var downloadIcon: ImageView
        override val downloadExpiration: TextView? = null
        override val progressBar: ProgressBar
            get() = playProgress
        override val readLabel: View
            get() = readButton
        lateinit var contentView: View
        lateinit var backgroundView: View
        lateinit var peoplePicture: ImageView
        lateinit var titleText: TextView
        lateinit var peopleText: TextView
        lateinit var durationText: TextView
        lateinit var dateText: TextView
        lateinit var moreButton: ImageButton
        lateinit var playArea: View

        fun bind(
                replayGenericVerticalViewItem: ReplayGenericVerticaleViewItem, clickReplayListener: (Replay, Content) -> Unit,
                moreReplayGenericListener: (Replay, Content, Radio, List<People>) -> Unit,
                playClickListener: (Replay, Content, List<People>) -> Unit,
                downloadClickListener: (Download, Replay, Boolean) -> Unit
        ) {
            // These fields are set before the progress, download and read-state calls below, so
            // those calls act on this item and not on the one a recycled holder showed before.
            replay = replayGenericVerticalViewItem.replayGeneric
            this.downloadClickListener = downloadClickListener
            // Only the Light theme counts as light; Dark and Black both give false.
            lightTheme = replayGenericVerticalViewItem.theme == ReplayGenericVerticaleViewItem.Theme.Light
            state = replayGenericVerticalViewItem.state

            // With no replay, progress starts at zero.
            setProgress(replay?.savedThousandage ?: 0, false)

            // The download lookup runs only when the replay has a revoId. Otherwise
            // setStateDownload receives null.
            val download = replay?.revoId?.let { DownloadManager.getDownload(it) }
            setStateDownload(download)

            val playback = PlaybackManager.getPlayback(replay?.revoId ?: "")
            // Playback state is kept as an Int and compared to the enum's ordinal, so reordering
            // Playback.State entries would change which stored playbacks count as read. A missing
            // playback counts as unread.
            val isRead = playback?.state == Playback.State.READ.ordinal
            markAsRead(isRead)

            launch(coroutine = ReplayTintCoroutine(this))
            moreButton.setOnClickListener(
                    ClickDispatcher(
                            8,
                            moreReplayGenericListener,
                            replayGenericVerticalViewItem
                    )
            )
            contentView.setOnClickListener(e_2(this, 26))

            moreButton.setOnClickListener(
                    MultiActionClickListener(
                            this, clickReplayListener, replayGenericVerticalViewItem,
                            playClickListener
                    )
            )

            val getImageUrl = replayGenericVerticalViewItem.replayGeneric.getImageUrlByType(
                    replayGenericVerticalViewItem.content, ImageFlux.Type.Square)
            // The image is loaded only when the URL has a non-whitespace character. Otherwise
            // peoplePicture keeps whatever it showed when it was last bound.
            if (getImageUrl != null && getImageUrl.isNotEmpty() && getImageUrl.isNotBlank())
                peoplePicture.loadImg(getImageUrl, 6)

            titleText.text = replayGenericVerticalViewItem.replayGeneric.title
            // Names are joined with ", ". An empty people list leaves the text empty.
            peopleText.text = replayGenericVerticalViewItem.peopleList.getFullName(", ")
            durationText.text = "Durée : ${replayGenericVerticalViewItem.replayGeneric.durationFormat}"
            dateText.text = replayGenericVerticalViewItem.replayGeneric.releaseDateToDisplay

            // Every branch sets the same styled properties: placeholder colour, tints, opacity,
            // progress drawable, text colours and row background. This keeps a holder reused
            // across themes from keeping the old look. The download ring background is set only in
            // the Light branch.
            when (replayGenericVerticalViewItem.theme) {
                ReplayGenericVerticaleViewItem.Theme.Light -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderLight)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonReplayVerticale)
                            )
                    )
                    moreButton.alpha = 0.6f
                    // Only the Light theme sets this colour, so other themes keep whatever the
                    // ring already had.
                    downloadProgress.backgroundProgressBarColor =
                            itemView.context.color(
                                    (R.color.downloadLightBackground)
                            )

                    // In the Light theme the play button takes the radio's logo background colour
                    // instead of a fixed resource colour.
                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(replayGenericVerticalViewItem.radio.backgroundLogoColor)
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonReplayVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonReplayVerticale))

                    // MULTIPLY tints the indeterminate spinner with the play button colour.
                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonReplayVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    // A resource that is not a GradientDrawable gives null here, and the setColor
                    // calls below then skip that layer.
                    val progressbarBackground =
                        itemView.context.drawable(
                            R.drawable.progress_background_radio_replay
                        ) as? GradientDrawable
                    val progressBarForeground =
                        itemView.context.drawable(R.drawable.progress_radio_replay) as? GradientDrawable

                    progressbarBackground?.setColor(
                        itemView.context.color(R.color.backgroundProgressBarReplayVerticale))
                    progressBarForeground?.setColor(
                        itemView.context.color(R.color.progressMedium))

                    // The layers are built anew on each Light bind. Layer 0 is the track and layer
                    // 1 is the fill. The ClipDrawable shows the fill from the start edge in
                    // proportion to its level, which the ProgressBar sets from its progress.
                    val layerList = LayerDrawable(
                            arrayOf(
                                    progressbarBackground,
                                    ClipDrawable(
                                            progressBarForeground,
                                            Gravity.START,
                                            ClipDrawable.HORIZONTAL
                                    )
                            )
                    )
                    // Ids let the ProgressBar find its background and progress layers
                    layerList.setId(0, android.R.id.background)
                    layerList.setId(1, android.R.id.progress)
                    playProgress.progressDrawable = layerList

                    titleText.setTextColor(itemView.context.color(R.color.textTitleReplayVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleReplayVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeReplayVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeReplayVerticale))
                    itemView.setBackgroundColor(itemView.context.color(R.color.backgroundReplayVerticale))
                }
                ReplayGenericVerticaleViewItem.Theme.Dark -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderDark)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonHistoricVerticale)
                            )
                    )
                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(
                                    itemView.context.color(
                                            R.color.playBackgroundButtonHistoricVerticale
                                    )
                            )
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))

                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonHistoricVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    // A recycled holder may have been bound in the Light theme, which dims the
                    // button to 0.6, so the Dark and Black branches set full opacity again.
                    moreButton.alpha = 1.0f
                    playProgress.progressDrawable = itemView.context.drawable(
                            R.drawable.progress_historic
                    )
                    titleText.setTextColor(itemView.context.color(R.color.textTitleHistoricVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleHistoricVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    itemView.setBackgroundColor(itemView.context.color(R.color.backgroundHistoricVerticale))
                }
                ReplayGenericVerticaleViewItem.Theme.Black -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderDark)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonHistoricVerticale)
                            )
                    )
                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(
                                    itemView.context.color(
                                            R.color.playBackgroundButtonHistoricVerticale
                                    )
                            )
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))

                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonHistoricVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    moreButton.alpha = 1.0f
                    // Black differs from Dark only in this progress drawable and the row
                    // background.
                    playProgress.progressDrawable = itemView.context.drawable(
                            R.drawable.progress_thematics_last_replays
                    )
                    titleText.setTextColor(itemView.context.color(R.color.textTitleHistoricVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleHistoricVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    // Unlike the other themes, the Black row background comes from the item and
                    // not from a colour resource.
                    itemView.setBackgroundColor(replayGenericVerticalViewItem.backgroundColor)
                }
            }

            // playArea is a child of itemView and has its own listener, so a tap on it reaches the
            // play handler and not the row listener below.
            playArea.setOnClickListener(
                ClickDispatcher(
                    9,
                    playClickListener,
                    replayGenericVerticalViewItem
                )
            )
            itemView.setOnClickListener(
                    ClickDispatcher(
                            10,
                            clickReplayListener,
                            replayGenericVerticalViewItem
                    )
            )
        }
    }
}
