/*
 * Handles clicks on the login screen, choosing the branch by an integer action code fixed at
 * construction. Code 0 leaves the screen, 1 opens password recovery, 2 sends the typed email and
 * password to the fragment's presenter, 3 starts Google sign-in and any other value triggers the
 * Facebook widget's click. The navigation branches do something only when the host activity
 * implements the matching navigation interface. The login branches look up views in the fragment's
 * view, so that view must exist when the click arrives.
 */
package app.account.register

import android.view.View
import android.widget.FrameLayout
import com.facebook.login.widget.LoginButton
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.login.LoginFragment
import com.jaltevo.app.extension.hideKeyboard
import com.jaltevo.app.extension.text
import com.jaltevo.app.main.MainActivity
import com.google.android.material.textfield.TextInputLayout

/**
 * The action code alone picks the behaviour, so two listeners built with the same code act the
 * same whatever view they are attached to.
 */
internal class LoginClickListener(private val fragment: LoginFragment, private val action: Int) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Cancel
                fragment.activity?.let {
                    if (it is FragmentNavigation) {
                        it.backFromFragment(fragment)
                    }
                }
                // This runs after the back navigation and only when the host is MainActivity, so
                // other hosts leave the do-not-disturb setting unchanged.
                if (fragment.activity is MainActivity) {
                    BatchManager.setDoNotDisturb(false)
                }
            }
            1 -> {
                // Forgot Password
                fragment.activity?.let {
                    if (it is ConnectFragmentNavigation) {
                        it.navigateToForgotPassword()
                    }
                }
            }
            2 -> {
                // Login
                fragment.view!!.findViewById<FrameLayout>(R.id.btnLogin).hideKeyboard()
                fragment.presenter.emailLogin(
                        fragment.view!!.findViewById<TextInputLayout>(R.id.inputEmail).text(),
                        fragment.view!!.findViewById<TextInputLayout>(R.id.inputPassword).text()
                )
            }
            3 -> {
                // Google
                fragment.view!!.findViewById<FrameLayout>(R.id.btnGoogleLogin).hideKeyboard()
                fragment.presenter.googleLogin(fragment)
            }
            else -> {
                // Facebook
                fragment.view!!.findViewById<FrameLayout>(R.id.btnFacebookLogin).hideKeyboard()
                // The visible frame button forwards the click to the SDK's LoginButton so that the
                // SDK's own login flow runs; code 4 or any unlisted value, such as -1, ends up
                // here.
                fragment.view!!.findViewById<LoginButton>(R.id.btnFacebookWidget).performClick()
            }
        }
    }
}
