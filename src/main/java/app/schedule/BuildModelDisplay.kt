/*
 * Returns the display model for one slug, taken from the in-memory cache unless a refresh is
 * forced. Otherwise it loads four sources in parallel on the IO dispatcher and combines them
 * through ScheduleManager.handleResponse, caching any non-null result.
 */
package app.schedule

import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BuildModelDisplay(
    private val slug: String,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): LiveRadioDisplay? {
        // Cached value is used unless a refresh is forced
        ScheduleManager.ramLiveRadioDisplay[this.slug]?.takeUnless { this.forceRefresh }?.let { storedValue ->
            scope.logd("--ScheduleManager--", "Build Model Display : Ram Value")
            // The non-local return leaves invoke with the cached value and skips all loading.
            return storedValue
        }
        scope.logd("--ScheduleManager--", "Build Model Display : Calculating Value")
        return withContext(Dispatchers.IO) {
            // All four loads start at once as children of this block; awaiting them in order only
            // fixes the argument order, and if one throws, withContext cancels the rest and
            // rethrows.
            val serverScheduleDeferred = async { ScheduleManager.getRadio() }
            val contentsDeferred = async { loadMobileContentJob() }
            val peopleDataDeferred = async { loadMobilePeopleJob() }
            // A null from fetchScheduleData becomes an error result, so handleResponse always
            // receives a value.
            val returnListDeferred = async { fetchScheduleData() ?: NetworkManager.ApiResult.Error() }

            ScheduleManager.handleResponse(
                slug,
                serverScheduleDeferred.await(),
                contentsDeferred.await(),
                peopleDataDeferred.await(),
                returnListDeferred.await()
            )?.also { mValue ->
                ScheduleManager.ramLiveRadioDisplay[slug] = mValue
            }
        }
    }
}
