/*
 * Routes clicks on the alarm list screen to one of three outcomes, chosen by a fixed action code
 * given at construction: going back through the hosting activity, asking the fragment to create an
 * alarm, or logging an analytics click before handing off to the fragment's presenter.
 */
package app.alarm.listener

import android.view.View
import com.jaltevo.app.account.alarm.list.AlarmFragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.main.MainActivity

class AlarmFragmentClickListener(private val fragment: AlarmFragment, private val action: Int) :
    View.OnClickListener {

    // 0: back, 1: create an alarm, otherwise: tracked click on the presenter's button
    override fun onClick(v: View?) {
        when (action) {
            // Requires the fragment to be attached to a MainActivity when the click arrives.
            0 -> {
                (fragment.activity as MainActivity).onBackPressed()
            }

            1 -> {
                fragment.createAlarm()
            }

            else -> {
                // Tracking runs before the presenter call, so the event is recorded even if the
                // presenter's work fails.
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom("rtl2"),
                    ATIManager.Chapter1.AccountAlarmCreate
                )
                fragment.presenter.clickButton()
            }
        }
    }
}
