/*
 * For the all-or-nothing choices the click also sets ATIManager to exempt or opt-in mode and lets
 * the presenter check whether onboarding is finished; the preference path changes neither.
 */
package consent.ui

import android.view.View
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.didomi.DidomiActivity

// mode 0 refuses everything, 1 accepts everything, any other value opens the preferences
class DidomiButtonListener(val activity: DidomiActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // The also block runs after the consent call returns, so the analytics mode follows
            // the recorded choice.
            0 -> DidomiManager.setUserDisagreeToAll().also {
                ATIManager.setExemptMode()
                activity.presenter.checkOnboardingIsFinished(activity)
            }
            1 -> DidomiManager.setUserAgreeToAll().also {
                ATIManager.setOptInMode()
                activity.presenter.checkOnboardingIsFinished(activity)
            }
            else -> DidomiManager.showPreference(activity)
        }
    }

}
