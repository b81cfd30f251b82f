/*
 * Handles two framework callbacks for the registration fragment. A returning activity result sends
 * the main activity to the Account bottom-bar tab, and system-bar insets become top padding on the
 * fragment's root layout.
 */
package app.registration

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.lightLogin.registration.RegistrationFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract

class RegistrationCallbacks(private val fragment: RegistrationFragment) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    /**
     * The result's code and data are ignored, so any return leads to the Account tab. The host
     * activity must be a MainActivity, or the cast throws.
     */
    override fun onActivityResult(result: ActivityResult) {
        (fragment.activity as MainActivity).navigateToBottomBar(MainContract.BottomBarItem.Account)
    }

    override fun onApplyWindowInsets(view: View, windowsInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowsInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Push the root layout below the system bars, keeping its other paddings.
        fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentRegistration).setPadding(fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentRegistration).paddingLeft, insets.top, fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentRegistration).paddingRight, fragment.view!!.findViewById<ConstraintLayout>(R.id.rootFragmentRegistration).paddingBottom)
        // Returning the insets unchanged leaves them unconsumed, so child views still receive
        // them.
        return windowsInsets
    }
}
