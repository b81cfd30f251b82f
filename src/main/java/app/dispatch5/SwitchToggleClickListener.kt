/*
 * Click handler that flips one of a view holder's two switches, then tells the caller through a
 * callback.
 */
package app.dispatch5

import android.view.View
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationViewHolder

class SwitchToggleClickListener (private val holder: ProgramNotificationViewHolder,
                                 private val onClickSwitch: () -> Unit,
                                 private val type: Int) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick( v: View?) {
        // Type 0 flips the live switch; any other value, such as 1, flips the replay switch.
        when (type) {
            0 -> {
                // The switch is flipped before the callback runs, so the callback sees the new
                // checked state.
                holder.liveSwitch.isChecked = !holder.liveSwitch.isChecked
                onClickSwitch()
            }
            else -> {
                holder.replaySwitch.isChecked = !holder.replaySwitch.isChecked
                onClickSwitch()
            }
        }
    }
}
