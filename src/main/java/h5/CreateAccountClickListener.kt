/*
 * One listener class serves several buttons on the account-creation screen. The action code given
 * to the constructor picks what a tap does: going back, calling the presenter, or forwarding the
 * tap to the Facebook LoginButton widget.
 */
package h5

import android.view.View
import com.facebook.login.widget.LoginButton
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.create.CreateAccountFragment
import com.jaltevo.app.main.MainActivity

class CreateAccountClickListener(
    private val fragment: CreateAccountFragment,
    private val action: Int
) : View.OnClickListener {

    // action: 0 = back, 1 = continue with e-mail, 2 = Google sign-in, otherwise Facebook sign-in
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Do-not-disturb is cleared only under MainActivity. Back navigation runs for any
                // FragmentNavigation host and does nothing for other hosts.
                if (fragment.activity is MainActivity) {
                    BatchManager.setDoNotDisturb(false)
                }
                (fragment.activity as? FragmentNavigation)?.backFromFragment(fragment)
            }
            1 -> fragment.presenter.didTapContinueWithEmail()
            2 -> fragment.presenter.googleSignIn(fragment)
            else -> fragment.requireView().findViewById<LoginButton>(R.id.btnFacebookWidget).performClick()
        }
    }
}
