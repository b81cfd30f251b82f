/*
 * Handles the two buttons of the forgot-password screen. Mode 0 asks the hosting activity, if it
 * implements FragmentNavigation, to go back from the fragment. Any other mode sends the typed
 * email to the presenter's reset request.
 */
package passwordreset

import android.view.View
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.forgotPassword.ForgotPasswordFragment
import com.jaltevo.app.extension.text
import com.google.android.material.textfield.TextInputLayout

class ForgotPasswordClickListener(
    private val fragment: ForgotPasswordFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                (fragment.activity as? FragmentNavigation)?.backFromFragment(fragment)
            }
            else -> {
                // The !! throws if a click arrives after the fragment's view has been destroyed.
                val email = fragment.view!!
                    .findViewById<TextInputLayout>(R.id.inputEmail)
                fragment.presenter.resetPassword(email.text())
            }
        }
    }
}
