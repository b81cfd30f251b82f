/*
 * Fetches the schedule configuration and then, on the main thread, shows or hides the fragment's
 * Facebook and Google login buttons according to their enabled flags.
 */
package app.account.register

import android.widget.FrameLayout
import com.jaltevo.app.R
import com.jaltevo.app.account.login.LoginFragment
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager

internal suspend fun ScheduleConfigCoroutine(fragment: LoginFragment) {
    val config = ScheduleManager.getConfiguration()
    // Without a configuration both social login buttons stay visible
    withContextMain {
        // A button is hidden only when its flag is exactly false; a flag of true or null keeps it
        // visible.
        fragment.view!!.findViewById<FrameLayout>(R.id.btnFacebookLogin).visibleIf(config?.facebookLoginEnabled != false)
        fragment.view!!.findViewById<FrameLayout>(R.id.btnGoogleLogin).visibleIf(config?.googleLoginEnabled != false)
    }
}
