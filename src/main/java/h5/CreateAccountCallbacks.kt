/*
 * Handles two callbacks for the account-creation screen. When a launched activity returns, the
 * host is sent to the Account bottom-bar tab whatever the result holds. When window insets change,
 * the root layout is padded by the system bars' top inset.
 */
package h5

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.create.CreateAccountFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract

class CreateAccountCallbacks(
    private val fragment: CreateAccountFragment
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    /**
     * The cast throws unless the fragment's host activity is a MainActivity.
     */
    override fun onActivityResult(result: ActivityResult) {
        (fragment.activity as MainActivity).navigateToBottomBar(MainContract.BottomBarItem.Account)
    }
    override fun onApplyWindowInsets(view: View, windowsInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsCompat = windowsInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Push the root layout below the status bar, keeping its other paddings
        fragment.requireView().findViewById<ConstraintLayout>(R.id.rootFragmentCreateAccount).run {
            setPadding(paddingLeft, insetsCompat.top, paddingRight, paddingBottom)
        }
        // The insets are returned unconsumed, so the rest of the view hierarchy still sees them.
        return windowsInsets
    }
}
