/*
 * Mirrors a day toggle into the presenter, showing unchecked buttons at 60% opacity and checked
 * ones fully opaque.
 */
package alarm

import android.widget.CompoundButton
import com.jaltevo.app.account.alarm.create.CreateAlarmFragment

class DayCheckedListener(val fragment: CreateAlarmFragment, val day: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.alpha = if (isChecked) 1f else 0.6f
        fragment.presenter.setDay(day, isChecked)
    }
}
