/*
 * Runs splash startup work in the given scope. Base schedule data is fetched asynchronously, the
 * alarm and thematic calls run directly in the caller, and subscribed content loads only for a
 * logged-in session. When the consent SDK is ready or has failed, a data checker is launched with
 * the pending base-data result.
 */
package app.splash

import com.jaltevo.app.DidomiManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.splash.SplashActivity
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashInitializer(private val activity: SplashActivity) {
    suspend fun initialize(scope: CoroutineScope) {
        // Not awaited here; the checker awaits it.
        val initialisationConfigDeferred = scope.async { ScheduleManager.fetchBaseData() }
        SwitchAlarmManager.updateAlarms()
        ThematicManager.getLightLoginThematicsList()
        if (Session.isLoggedIn()) {
            scope.launch {
                ContentSubscriptionRepository.getSubscribedContentList()
            }
        }
        // A failed consent SDK is the "didomi mode" of the checker, which then shows its error.
        DidomiManager.onReadyOrError {
            scope.launch { SplashDataChecker(DidomiManager.isError(), initialisationConfigDeferred, activity).check() }
        }
    }
}
