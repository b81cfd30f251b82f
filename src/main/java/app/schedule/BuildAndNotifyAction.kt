/*
 * Builds a radio's display model, caches any non-null result under its slug, then hands the
 * result, possibly null, to the callback.
 */
package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildAndNotifyAction(
    private val slug: String,
    private val callback: (LiveRadioDisplay?) -> Unit
) {
    suspend operator fun invoke() {
        ScheduleManager.buildModelDisplay(this.slug, true).also { dataDisplay ->
            withContext(Dispatchers.Default) {
                // A null result leaves the cache untouched, yet the callback still runs, on the
                // Default dispatcher rather than the caller's.
                dataDisplay?.also { ScheduleManager.ramLiveRadioDisplay[this@BuildAndNotifyAction.slug] = it }
                this@BuildAndNotifyAction.callback(dataDisplay)
            }
        }
    }
}
