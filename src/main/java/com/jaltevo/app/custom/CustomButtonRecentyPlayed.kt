/*
 * A play and pause control for a recently played item, built from a merged layout of a play button
 * on a coloured background, a pause button inside a ring progress bar, and a loading spinner.
 * handleStateMedia picks which of these is visible from the playback state, and
 * handleProgressMedia fills the ring. bindColor themes every part from one color, and resetColor
 * puts back the defaults from resources.
 */
package com.jaltevo.app.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.extension.visible

class CustomButtonRecentyPlayed @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    sealed class State {
        object Idle: State()
        object Loading: State()
        object Playing: State()
        object Paused: State()
    }

    init {
        inflate(context, R.layout.custom_media_button_recently_played, this)
        // The item starts with the play controls showing.
        setPauseControlsVisible(false)
        setPlayControlsVisible(true)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The same listener is also set on the fakeClickView child, so a tap that this child takes
        // still reaches the caller.
        findViewById<View>(R.id.fakeClickView).setOnClickListener(l)
    }

    /**
     * The ring progress and the pause button are always shown or hidden together.
     */
    fun setPauseControlsVisible(show: Boolean) {
        when (show) {
            true  -> {
                findViewById<ProgressBar>(R.id.progressRecentlyPlayed).visible()
                findViewById<ImageButton>(R.id.pauseButtonRecentlyPlayed).visible()
            }
            false -> {
                findViewById<ProgressBar>(R.id.progressRecentlyPlayed).gone()
                findViewById<ImageButton>(R.id.pauseButtonRecentlyPlayed).gone()
            }
        }
    }

    fun setPlayControlsVisible(show: Boolean) {
        when (show) {
            true  -> {
                findViewById<View>(R.id.backgroundBtnPlayRecentlyPlayed).visible()
                findViewById<ImageView>(R.id.playBtnRecentlyPlayed).visible()
            }
            false -> {
                findViewById<View>(R.id.backgroundBtnPlayRecentlyPlayed).gone()
                findViewById<ImageView>(R.id.playBtnRecentlyPlayed).gone()
            }
        }
    }

    fun bindColor(@ColorInt colorToBind: Int) {
        // This is an exact comparison of color ints, so a nearly white color counts as not white.
        val isBackgroundColorWhite = colorToBind == context.color(R.color.white)

        // On white the play icon is tinted with tintPlayRecentlyPlayed and the pause icon is
        // white; any other color swaps the two.
        val playBtnBinding = when (isBackgroundColorWhite) {
            true  -> context.getColor(R.color.tintPlayRecentlyPlayed)
            false -> context.getColor(R.color.white)
        }

        val pauseBtnBinding = when (isBackgroundColorWhite) {
            true  -> context.getColor(R.color.white)
            false -> context.getColor(R.color.tintPlayRecentlyPlayed)
        }

        findViewById<ImageView>(R.id.playBtnRecentlyPlayed)
            .setColorFilter(playBtnBinding)

        findViewById<ImageButton>(R.id.pauseButtonRecentlyPlayed)
            .setColorFilter(pauseBtnBinding)

        (findViewById<View>(R.id.backgroundBtnPlayRecentlyPlayed).background as? GradientDrawable)?.apply {
            setColor(colorToBind)
        }

        (findViewById<ProgressBar>(R.id.progressRecentlyPlayed).progressDrawable as? LayerDrawable)?.apply {
            (getDrawable(1) as? RotateDrawable)?.drawable?.let { drawable ->
                (drawable as? GradientDrawable)?.setColor(colorToBind)
            }

            (getDrawable(0) as? GradientDrawable)?.apply {
                // The track gets the color passed through manipulateColor(0.8f) at an alpha of 33
                // out of 255.
                setColor(colorToBind.manipulateColor(0.8f))
                alpha = 33
            }
        }

        findViewById<ProgressBar>(R.id.progressLoadingRecentlyPlayed).indeterminateTintList =
            ColorStateList.valueOf(colorToBind)

    }

    fun resetColor() {
        findViewById<ImageView>(R.id.playBtnRecentlyPlayed)
            .setColorFilter(context.color(R.color.tintPlayRecentlyPlayed))

        findViewById<ImageButton>(R.id.pauseButtonRecentlyPlayed)
            .setColorFilter(context.color(R.color.tintPauseRecentlyPlayed))

        (findViewById<View>(R.id.backgroundBtnPlayRecentlyPlayed).background as? GradientDrawable)?.apply {
            setColor(context.color(R.color.backgroundBtnPlayRecentlyPlayed))
        }

        (findViewById<ProgressBar>(R.id.progressRecentlyPlayed).progressDrawable as? LayerDrawable)?.apply {
            (getDrawable(1) as? RotateDrawable)?.drawable?.let { drawable ->
                (drawable as? GradientDrawable)?.setColor(context.color(R.color.foregroundProgressRecentlyPlayed))
            }

            (getDrawable(0) as? GradientDrawable)?.apply {
                setColor(context.color(R.color.backgroundProgressRecentlyPlayed))
                // The alpha has to be restored here, because bindColor leaves it at 33.
                alpha = 255
            }
        }

        findViewById<ProgressBar>(R.id.progressLoadingRecentlyPlayed).indeterminateTintList =
            ColorStateList.valueOf(context.color(R.color.progressStateRecentlyPlayed))
    }

    fun handleProgressMedia(progressThousandage: Int?) {
        // A null progress resets the ring to 0.
        findViewById<ProgressBar>(R.id.progressRecentlyPlayed)?.progress = progressThousandage ?: 0
    }

    fun handleStateMedia(state: PlaybackStateCompat?) {
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                setPauseControlsVisible(true)
                setPlayControlsVisible(false)
                findViewById<ProgressBar>(R.id.progressLoadingRecentlyPlayed).gone()
            }
            // While buffering, the ring is cleared and only the loading spinner is shown.
            PlaybackStateCompat.STATE_BUFFERING -> {
                findViewById<ProgressBar>(R.id.progressRecentlyPlayed).progress = 0
                setPauseControlsVisible(false)
                setPlayControlsVisible(false)
                findViewById<ProgressBar>(R.id.progressLoadingRecentlyPlayed).visible()
            }
            else -> {
                findViewById<ProgressBar>(R.id.progressRecentlyPlayed).progress = 0
                setPauseControlsVisible(false)
                setPlayControlsVisible(true)
                findViewById<ProgressBar>(R.id.progressLoadingRecentlyPlayed).gone()
            }
        }
    }

}
