package com.jaltevo.app.custom

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.widgets.StickyPlayerClickListener
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisibleIf
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.goplayer.settings.GoPlayer

/**
 * The mini player above the bottom bar: cover, title and people of what plays, play or pause, back
 * to live for a live that drifted, 15 s back for a replay. A tap opens the full player; the cross
 * stops playback and closes it.
 */
class StickyPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var openListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    /**
     * The slide-up running now, kept so a slide-down can replace it.
     */
    var showAnimation: ViewPropertyAnimator? = null

    /**
     * The part that narrows while the full player opens over it.
     */
    val secondaryView: View

    /**
     * Null until the player service is connected.
     */
    val transportControls: MediaControllerCompat.TransportControls?
        get() = GoPlayer.get().musicServiceConnection.let { if (it.isReady) it.transportControls else null }

    val mediaController: MediaControllerCompat?
        get() = GoPlayer.get().musicServiceConnection.let { if (it.isReady) it.mediaController else null }

    private val image: ImageView
    private val title: TextView
    private val people: TextView
    private val playButton: View
    private val pauseButton: View
    private val loading: ProgressBar
    private val progress: ProgressBar
    private val rewindButton: View
    private val backLiveButton: View

    init {
        inflate(context, R.layout.custom_sticky_player, this)
        secondaryView = findViewById(R.id.stickyPlayerRootLayout)
        image = findViewById(R.id.imageStickyPlayer)
        title = findViewById(R.id.titleDarkStickyPlayer)
        people = findViewById(R.id.peopleDarkStickyPlayer)
        playButton = findViewById(R.id.iconPlayStickyPlayer)
        pauseButton = findViewById(R.id.iconPauseStickyPlayer)
        loading = findViewById(R.id.loadingStickyPlayer)
        progress = findViewById(R.id.updateTimeStickyPlayer)
        rewindButton = findViewById(R.id.iconRewindFifteenStickyPlayer)
        backLiveButton = findViewById(R.id.iconGoToDirectStickyPlayer)

        playButton.setOnClickListener(StickyPlayerClickListener(this, 0))
        pauseButton.setOnClickListener(StickyPlayerClickListener(this, 1))
        backLiveButton.setOnClickListener(StickyPlayerClickListener(this, 3))
        rewindButton.setOnClickListener(StickyPlayerClickListener(this, 4))
        findViewById<View>(R.id.closeStickyPlayer).setOnClickListener(StickyPlayerClickListener(this, 5))
        secondaryView.setOnClickListener(StickyPlayerClickListener(this, 6))
        backLiveButton.gone()
    }

    fun setListener(openListener: () -> Unit, closeListener: () -> Unit) {
        this.openListener = openListener
        this.closeListener = closeListener
    }

    fun setCurrentPlaying(metadata: MediaMetadataCompat?) {
        val description = metadata?.description
        title.text = description?.title
        people.text = description?.subtitle
        description?.iconUri?.toString()?.let { image.loadImg(it) }
    }

    /**
     * Shows play while paused or stopped, pause while playing and the loader while buffering. During
     * an ad the seek buttons are hidden; a live has no rewind.
     */
    fun handlePlaybackChange(
        state: PlaybackStateCompat?,
        metadata: MediaMetadataCompat?,
        isPlayingAd: Boolean,
        radio: Radio?
    ) {
        setCurrentPlaying(metadata)
        val playbackState = state?.state
        val isBuffering = playbackState == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState == PlaybackStateCompat.STATE_CONNECTING
        val isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING
        loading.visibleIf(isBuffering)
        pauseButton.visibleIf(isPlaying && !isBuffering)
        playButton.visibleIf(!isPlaying && !isBuffering)
        rewindButton.visibleIf(!isPlayingAd && !metadata.isLive())
        progress.invisibleIf(metadata.isLive())
    }

    /**
     * progPerMille runs from 0 to 1000.
     */
    fun handleProgress(progPerMille: Int) {
        progress.max = 1000
        progress.progress = progPerMille
    }

    fun onAdStateChange(currentMedia: MediaMetadataCompat, isPlayingAd: Boolean) {
        rewindButton.visibleIf(!isPlayingAd && !currentMedia.isLive())
        backLiveButton.visibleIf(false)
    }

    /**
     * A live that is behind its edge offers the way back to live.
     */
    fun onDesync(currentMedia: MediaMetadataCompat, isDesync: Boolean) {
        backLiveButton.visibleIf(isDesync && currentMedia.isLive())
    }

    /**
     * Takes the colours of the theme now in force, after a light/dark switch.
     */
    fun animateDarkChange() {
        secondaryView.setBackgroundColor(context.color(R.color.backgroundStickyPlayer))
        title.setTextColor(context.color(R.color.textStickyPlayer))
        people.setTextColor(context.color(R.color.textStickyPlayer))
    }
}
