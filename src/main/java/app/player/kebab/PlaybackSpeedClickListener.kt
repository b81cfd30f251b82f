/*
 * Applies a playback speed chosen in the speed sheet: each option marks its own CheckedTextView
 * and clears the other four, reports the matching rate through the dialog's selectedSpeed
 * callback, then dismisses the sheet.
 */
package app.player.kebab

import android.view.View
import android.widget.CheckedTextView
import com.jaltevo.app.R
import com.jaltevo.app.player.kebab.PlaybackSpeedBottomDialog

/**
 * optionIndex is fixed per row when the listener is built and must follow the row order, since the
 * when maps it by position, not by view id.
 */
class PlaybackSpeedClickListener(
    val dialog: PlaybackSpeedBottomDialog,
    val optionIndex: Int
) : View.OnClickListener {
    /**
     * Every branch reads dialog.view with !!, so a click after the view is gone throws before any
     * callback runs.
     */
    override fun onClick(view: View) {
        // Mapping: 0 to 0.5f, 1 to 0.75f, 2 to 1.0f, 3 to 1.25f; any other value, negative or
        // above 3, falls to else and selects 1.5f.
        when(optionIndex) {
            0 -> {
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX05), true)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX075), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_25), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_50), false)
                // The float passed matches the view id's suffix, e.g. speedX05 pairs with 0.5f and
                // speedX075 with 0.75f.
                dialog.selectedSpeed.invoke(0.5f)
                // Dismiss comes after the callback, so the chosen rate is handed off before the
                // sheet closes.
                dialog.dismiss()
            }
            1 -> {
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX05), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX075), true)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_25), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_50), false)
                dialog.selectedSpeed.invoke(0.75f)
                dialog.dismiss()
            }
            // All five views are set through the dialog's companion setItemChecked on every click,
            // so exactly one row ends checked whichever row was checked before.
            2 -> {
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX05), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX075), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1), true)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_25), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_50), false)
                dialog.selectedSpeed.invoke(1.0f)
                dialog.dismiss()
            }
            3 -> {
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX05), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX075), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_25), true)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_50), false)
                dialog.selectedSpeed.invoke(1.25f)
                dialog.dismiss()
            }
            else -> {
                // The else branch also catches unexpected indices, so a listener built with, say,
                // 7 still checks the 1.5x row.
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX05), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX075), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_25), false)
                PlaybackSpeedBottomDialog.setItemChecked(dialog.view!!.findViewById<CheckedTextView>(R.id.speedX1_50), true)
                dialog.selectedSpeed.invoke(1.5f)
                dialog.dismiss()
            }
        }
    }
}
