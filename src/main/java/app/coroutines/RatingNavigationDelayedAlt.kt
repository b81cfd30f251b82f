/*
 * Suspends for delayMillis, then navigates the activity to the bottom rating.
 */
package app.coroutines

import com.jaltevo.app.main.MainActivity
import kotlinx.coroutines.delay

suspend fun ratingNavigationDelayedAlt(delayMillis: Long, activity: MainActivity) {
    delay(delayMillis)
    activity.navigateToBottomRating()
}
