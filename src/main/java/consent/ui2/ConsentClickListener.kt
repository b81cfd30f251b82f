/*
 * Handles a click on the consent screen by branching on the action code fixed at construction. The
 * branches go back, open the consent preferences, open an account data web page, or push a further
 * fragment. The fragment's host activity is looked up only when the click happens. If the fragment
 * is detached or its host is not the expected activity, each branch does nothing.
 */
package consent.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.consent.ConsentFragment
import com.jaltevo.app.account.consent.atInternet.ATInternetFragment
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import io.didomi.sdk.R

/**
 * actionId picks the branch in onClick. Values 0 to 3 map to the companion codes, and any other
 * value falls to the fragment-push branch.
 */
internal class ConsentClickListener(
    private val fragment: ConsentFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            ACTION_BACK -> {
                with(fragment) {
                    (activity as? SettingsSubActivity)
                }?.onBackPressed()
            }
            ACTION_DIDOMI -> {
                with(fragment) {
                    (activity as? SettingsSubActivity)
                }?.let { settingsActivity ->
                    DidomiManager.showPreference(settingsActivity)
                }
            }
            // Codes 2 and 3 share this branch. The token check runs first, then isAdded is checked
            // again because the fragment can detach before the launched block reaches this point.
            ACTION_RGPD, ACTION_PERSONAL_DATA -> launchIo {
                NetworkManager.checkTokenValidity()
                if (!fragment.isAdded) return@launchIo
                // Opens the account data management page in the browser
                fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    // The host is connect-pp in the preprod environment and connect otherwise. The
                    // stored token goes in the bearer query parameter, and the joined string
                    // passes through hostUrl before it is parsed.
                    data = Uri.parse(NetworkManager.hostUrl(
                        PREFIX +
                                (if (Configuration.networkEnvironment is NetworkManager.Env.Preprod)
                                    "connect-pp"
                                else "connect") +
                                ".radio.example/webapp?redirect_url=rtlconnect_me_data_management_edit&bearer=${
                                    PreferenceManager(SwitchApplication.get()).token
                                }")
                    )
                })
            }
            else -> {
                // The new fragment is added on top of R.id.container rather than replacing it, and
                // the back stack entry lets a back press remove it. With no attached activity the
                // whole chain is skipped.
                with(fragment) {
                    activity
                }?.supportFragmentManager
                    ?.beginTransaction()
                    ?.addToBackStack("InterestFragment")
                    ?.add(
                        R.id.container,
                        ATInternetFragment.newInstance()
                    )
                    ?.commit()
            }
        }
    }

    companion object {
        private const val PREFIX = "https://"
        private const val ACTION_BACK = 0
        private const val ACTION_DIDOMI = 1
        private const val ACTION_RGPD = 2
        private const val ACTION_PERSONAL_DATA = 3
    }
}
