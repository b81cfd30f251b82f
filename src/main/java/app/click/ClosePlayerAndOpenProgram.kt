/*
 * Dismisses a replay kebab dialog, closes the player that hosts it, then opens the program detail
 * for the given content and radio. It is a suspending receiver on a CoroutineScope, so the wait
 * between closing and navigating runs inside the caller's coroutine.
 */
package app.click

import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.PlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClosePlayerAndOpenProgram(
    private val dialog: MoreReplayKebabDialog,
    private val item: Content,
    private val radio: Radio,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Captured before dismiss so the activity is still in hand once the dialog is gone.
        val hostActivity = dialog.activity
        dialog.dismiss()
        
        // Ferme le player
        val parentFragment = dialog.parentFragment
        if (parentFragment is PlayerFragment) {
            parentFragment.closePlayer()
            // Navigation waits 400 ms after the close; there is no wait when the dialog's parent
            // is not a PlayerFragment.
            delay(400)
        }
        
        // Navigate to program
        hostActivity?.let { activity ->
            if (activity is MainActivity) {
                activity.navigateToDetailProgram(item, radio)
            }
        }
    }
}
