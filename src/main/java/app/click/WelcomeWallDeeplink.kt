/*
 * Opens the welcome wall named by a deeplink's first path segment, with a leading "open_wall_"
 * removed; for example, /open_wall_promo opens "promo".
 */
package app.click

import android.net.Uri
import com.jaltevo.app.Navigation
import kotlinx.coroutines.CoroutineScope

class WelcomeWallDeeplink(
    private val uri: Uri,
    private val navigation: Navigation
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() throws NoSuchElementException when the uri has no path segments.
        uri.pathSegments.first().removePrefix("open_wall_")
            .also { navigation.activity.openWelcomeWall(it) }
    }
}
