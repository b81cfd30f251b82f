/*
 * Tints a player row for a radio. It builds a two-layer progress drawable from the radio colour
 * and an adjusted copy of it. For live and web radios it also recolours the start and end
 * placeholders and passes false to setPreviousSong and setNextSong. Other radio types keep their
 * placeholders but still get the new progress drawable.
 */
package com.jaltevo.app.player

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import com.jaltevo.app.R
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.mobile.Radio

fun PlayerAdapter.PlayerViewHolder.bindRadioBackground(radio: Radio, end: Boolean) {
    // The radio colour scaled by 1.2 through manipulateColor fills the background layer and
    // placeholders, while the unscaled colour fills the progress layer.
    val newColor = radio.backgroundColor.manipulateColor(1.2f)

    // Background drawable (couleur de fond fixe)
    val backgroundDrawable = GradientDrawable().apply {
        setColor(newColor)
        // Clearing both the single radius and the per-corner radii gives square corners.
        cornerRadius = 0f
        cornerRadii = null
    }

    // Progress drawable (couleur de progression), null si ce n'est pas un GradientDrawable
    val progressDrawable = (itemView.context.drawable(R.drawable.progress_radio_replay) as? GradientDrawable)
        ?.apply {
            setColor(radio.backgroundColor)
            cornerRadius = 0f
            cornerRadii = null
        }

    // Couleurs de fond des place holders selon le type de radio
    when (radio.type) {
        is Radio.Type.Live -> {
            // For live radios, end picks the end-shaped drawable in the adjusted colour; otherwise
            // the start drawable in the raw colour is used.
            startPlaceHolder?.background = when {
                // A drawable that is not a GradientDrawable keeps its resource colour.
                end -> itemView.context.drawable(R.drawable.background_place_holder_player_end)?.also {
                    (it as? GradientDrawable)?.setColor(newColor)
                }

                else -> itemView.context.drawable(R.drawable.background_place_holder_player_start)
                    ?.also {
                        (it as? GradientDrawable)?.setColor(radio.backgroundColor)
                    }
            }
            endPlaceHolder?.background =
                itemView.context.drawable(R.drawable.background_place_holder_player_end)?.also {
                    (it as? GradientDrawable)?.setColor(newColor)
                }
            // Both live and web branches end with the same false calls.
            setPreviousSong(false)
            setNextSong(false)
        }

        is Radio.Type.WebRadio -> {
            // Web radios always get the start drawable in the adjusted colour, whatever end is.
            startPlaceHolder?.background =
                itemView.context.drawable(R.drawable.background_place_holder_player_start)?.also {
                    (it as? GradientDrawable)?.setColor(newColor)
                }
            endPlaceHolder?.background =
                itemView.context.drawable(R.drawable.background_place_holder_player_end)?.also {
                    (it as? GradientDrawable)?.setColor(newColor)
                }
            setPreviousSong(false)
            setNextSong(false)
        }

        else -> run {}
    }

    // Créer un LayerDrawable avec background et progress
    val layerDrawable = LayerDrawable(
        arrayOf(backgroundDrawable, ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
    ).apply {
        // These ids let the ProgressBar find its background and progress layers, and it clips
        // layer 1 by its level to show progress.
        setId(0, android.R.id.background)
        setId(1, android.R.id.progress)
    }

    // The progress drawable is rebuilt and replaced on every call, and nothing is set when the
    // view is absent.
    liveReplayProgress?.progressDrawable = layerDrawable
}
