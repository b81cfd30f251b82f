/*
 * Dispatches a click on the alarm creation screen to the host activity or to the fragment's
 * presenter. Each listener instance performs one fixed action chosen by kind, and the validate
 * path also records an analytics click event.
 */
package alarm

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.alarm.create.CreateAlarmFragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.text
import com.google.android.material.textfield.TextInputLayout

// kind 0: back, 1: delete, otherwise: validate
class CreateAlarmClickListener(val fragment: CreateAlarmFragment,
                               val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (fragment.activity as? SettingsSubActivity)?.onBackPressed()
            }
            1 -> {
                fragment.presenter.clickDelete()
            }
            else -> {
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom("rtl2"),
                    ATIManager.Chapter1.AccountAlarmAdd)

                // The `!!` throws if the fragment has no view, so this branch relies on clicks
                // arriving only while the view exists.
                val inputTitle: TextInputLayout = fragment.view!!.findViewById(R.id.inputTitle)
                // The title is pushed with setName before clickValidate, so validation sees the
                // current text.
                fragment.presenter.setName(inputTitle.text())

                fragment.presenter.clickValidate()
            }
        }
    }
}
