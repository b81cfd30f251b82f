/*
 * Bottom sheet for choosing one of five fixed playback speeds. Each CheckedTextView gets a
 * PlaybackSpeedClickListener carrying its index, from 0 for the slowest item up to 4 for the
 * fastest. The item matching the current speed is then marked through setItemChecked. The
 * PlaybackSpeed enum holds the factors used for that match.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.fragment.app.DialogFragment

import com.jaltevo.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.player.kebab.PlaybackSpeedClickListener

class PlaybackSpeedBottomDialog(
    val playbackSpeed: Float?,
    val selectedSpeed: (
        speed: Float,
    ) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_playback_speed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Indices 0 to 4 follow the same order as the PlaybackSpeed entries, from VerySlow to
        // VeryFast.
        view.findViewById<CheckedTextView>(R.id.speedX05).setOnClickListener(PlaybackSpeedClickListener(this, 0))
        view.findViewById<CheckedTextView>(R.id.speedX075).setOnClickListener(
            PlaybackSpeedClickListener(
                this,
                1
            )
        )
        view.findViewById<CheckedTextView>(R.id.speedX1).setOnClickListener(PlaybackSpeedClickListener(this, 2))
        view.findViewById<CheckedTextView>(R.id.speedX1_25).setOnClickListener(
            PlaybackSpeedClickListener(
                this,
                3
            )
        )
        view.findViewById<CheckedTextView>(R.id.speedX1_50).setOnClickListener(
            PlaybackSpeedClickListener(
                this,
                4
            )
        )

        // Matching uses exact Float equality, so 1.25F checks the 1.25x item. Null, or a value
        // such as 1.3F, matches no branch and leaves every item unchecked. The five factors are
        // exact in binary, so equal literals compare equal. The !! throws if the layout lacks the
        // id.
        when (playbackSpeed) {
            PlaybackSpeed.VerySlow.factor -> setItemChecked(
                view.findViewById<CheckedTextView>(R.id.speedX05)!!,
                true
            )
            PlaybackSpeed.Slow.factor -> setItemChecked(
                view.findViewById<CheckedTextView>(R.id.speedX075)!!,
                true
            )
            PlaybackSpeed.Normal.factor -> setItemChecked(
                view.findViewById<CheckedTextView>(R.id.speedX1)!!,
                true
            )
            PlaybackSpeed.Fast.factor -> setItemChecked(
                view.findViewById<CheckedTextView>(R.id.speedX1_25)!!,
                true
            )
            PlaybackSpeed.VeryFast.factor -> setItemChecked(
                view.findViewById<CheckedTextView>(R.id.speedX1_50)!!,
                true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ordered from slowest to fastest. The factor is the speed multiplier compared against
     * playbackSpeed.
     */
    enum class PlaybackSpeed(
        val factor: Float
    ) {
        VerySlow(0.5F),
        Slow(0.75F),
        Normal(1.0F),
        Fast(1.25F),
        VeryFast(1.5F)
    }

    companion object {
        private const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
        /**
         * Keeps the checked state and the check mark together: true shows ic_check and false
         * removes the drawable. In this file it is only called with true, on a freshly inflated
         * view.
         */
        fun setItemChecked(
            item: CheckedTextView,
            isChecked: Boolean
        ) {
            item.isChecked = isChecked
            if (isChecked) {
                item.setCheckMarkDrawable(R.drawable.ic_check)
            } else {
                item.setCheckMarkDrawable(null)
            }
        }
    }
}
