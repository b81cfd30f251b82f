/*
 * Keeps an alarm's active flag in step with its list switch: each toggle logs the new state, sets
 * the flag, then enables or disables the alarm through the alarm manager.
 */
package app.alarm.listener

import android.widget.CompoundButton
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.account.alarm.list.AlarmAdapter
import com.jaltevo.app.extension.loge

class AlarmSwitchListener(
    private val holder: AlarmAdapter.AlarmViewHolder,
    private val alarm: Alarm
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        holder.loge("checked", "$isChecked")
        if (isChecked) {
            // The flag is set before the manager call, so the alarm already carries its new state
            // when it is passed on.
            alarm.active = true
                SwitchAlarmManager.enableAlarm(alarm)
        } else {
            alarm.active = false
                SwitchAlarmManager.disableAlarm(alarm)
        }
    }
}
