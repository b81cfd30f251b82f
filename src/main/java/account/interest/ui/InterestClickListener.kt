/*
 * Routes a click on the interest screen by the mode fixed at construction: 0 goes back, 1 asks the
 * fragment's presenter to send, and any other value opens a dialog whose text has a placeholder
 * token replaced with a URL string resource.
 */
package account.interest.ui

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.custom.CustomDialog

class InterestClickListener(val fragment: InterestFragment, val mode: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            // Does nothing when the fragment has no activity or its activity is not a
            // SettingsSubActivity.
            0 -> (fragment.activity as? SettingsSubActivity)?.onBackPressed() ?: Unit
            1 -> fragment.presenter.send()
            else -> CustomDialog()
                .with(fragment)
                .setTitle("Politique de confidentialité")
                .setText(fragment.getString(R.string.info_policy_interests)
                    .replace("URL_CHARTE_CONFIDENTIALITE",
                        fragment.getString(R.string.confidentialityPoliticUrl)),
                    true)
                .show()
        }
    }

}
