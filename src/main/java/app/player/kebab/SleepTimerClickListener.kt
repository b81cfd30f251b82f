/*
 * Reports a sleep-timer choice from the sleep sheet through the dialog's selectedDuration callback
 * as a minute count plus display label, then dismisses the sheet.
 */
package app.player.kebab

import android.view.View
import com.jaltevo.app.player.kebab.PlaybackSleepBottomDialog

class SleepTimerClickListener(
    val dialog: PlaybackSleepBottomDialog,
    val optionIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Indices 0 to 6 map to 5, 10, 15, 30, 60, 90 and 120, each with a label spelling the same
        // amount, e.g. index 5 gives 90 with its hour-and-minutes label.
        when(optionIndex) {
            0 -> {
                dialog.selectedDuration.invoke(5, "5 minutes")
                dialog.dismiss()
            }
            1 -> {
                dialog.selectedDuration.invoke(10, "10 minutes")
                dialog.dismiss()
            }
            2 -> {
                dialog.selectedDuration.invoke(15, "15 minutes")
                dialog.dismiss()
            }
            3 -> {
                dialog.selectedDuration.invoke(30, "30 minutes")
                dialog.dismiss()
            }
            4 -> {
                dialog.selectedDuration.invoke(60, "60 minutes")
                dialog.dismiss()
            }
            5 -> {
                dialog.selectedDuration.invoke(90, "1 heure 30 minutes")
                dialog.dismiss()
            }
            6 -> {
                dialog.selectedDuration.invoke(120, "2 heures")
                dialog.dismiss()
            }
            else -> {
                // Any other index, including negatives, sends -1 with a null label, so the
                // callback must accept a null label.
                dialog.selectedDuration.invoke(-1, null)
                dialog.dismiss()
            }
        }
    }
}
