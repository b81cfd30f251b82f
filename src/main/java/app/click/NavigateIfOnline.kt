/*
 * Opens the welcome-wall deep link for the uri only when isInternetAvailable is true; otherwise
 * the call returns without doing anything.
 */
package app.click

import android.net.Uri
import com.jaltevo.app.Navigation
import com.jaltevo.app.extension.isInternetAvailable
import com.jaltevo.app.extension.withContextMain

class NavigateIfOnline(private val uri: Uri, private val navigation: Navigation) {

    suspend operator fun invoke() {
        if (isInternetAvailable) {
            withContextMain { WelcomeWallDeeplink(uri, navigation)(this) }
        }
    }
}
