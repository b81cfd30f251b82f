/*
 * Waits the given milliseconds, then opens the bottom rating screen.
 */
package app.coroutines

import com.jaltevo.app.main.MainActivity
import kotlinx.coroutines.delay

suspend fun ratingNavigationDelayed(delayMillis: Long, activity: MainActivity) {
    delay(delayMillis)
    activity.navigateToBottomRating()
}
