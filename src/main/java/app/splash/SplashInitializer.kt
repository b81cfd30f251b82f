package app.splash

import androidx.room.h0_2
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
        // Base data loads concurrently; the deferred is handed to the didomi callback instead of
        // being awaited here.
        val initialisationConfigDeferred = scope.async { ScheduleManager.fetchBaseData() }
        SwitchAlarmManager.updateAlarms()
        ThematicManager.getLightLoginThematicsList()
        if (Session.isLoggedIn()) {
            // Subscriptions load in the background only for logged-in sessions and are not
            // awaited.
            scope.launch {
                ContentSubscriptionRepository.getSubscribedContentList()
            }
        }
        DidomiManager.onReadyOrError(h0_2(8, activity, initialisationConfigDeferred))
    }
}
