package app.consent

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.consent.atInternet.ATInternetFragment
import com.jaltevo.app.analytics.ATIManager

/**
 * Click handler for the AT Internet consent screen: type 0 goes back, any other type applies the switch state.
 */
internal class ATInternetClickListener(
    private val atInternetFragment: ATInternetFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // Does nothing when the host activity isn't a SettingsSubActivity.
            0 -> (atInternetFragment.activity as? SettingsSubActivity)?.onBackPressedDispatcher?.onBackPressed()
            else -> {
                // Checked switch selects exempt mode, unchecked opts out; view!! throws if the
                // fragment's view is already gone.
                if (atInternetFragment.view!!.findViewById<SwitchCompat>(R.id.atInternetSwitch).isChecked)
                    ATIManager.setExemptMode()
                else
                    ATIManager.setOptOutMode()
            }
        }
    }
}
