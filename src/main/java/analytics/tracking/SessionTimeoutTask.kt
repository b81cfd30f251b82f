/*
 * Timing task for the Facebook SDK's activity lifecycle tracker. Mode 0 records an event at
 * timestampMillis, logs time spent for the activity and writes the session to disk. When e.get()
 * is at or below zero, it also schedules a mode 1 copy of itself after the session timeout. Any
 * other mode ends the session. Both paths first create a SessionInfo in f when f is null, and the
 * handle in c is only written while holding the monitor d.
 */
package analytics.tracking

import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.TimeUnit

class SessionTimeoutTask(
    val timestampMillis: Long,
    val activityName: String,
    val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                if (ActivityLifecycleTracker.f == null) {
                    ActivityLifecycleTracker.f = SessionInfo(timestampMillis, null)
                }
                ActivityLifecycleTracker.f?.sessionLastEventTime = timestampMillis

                if (ActivityLifecycleTracker.e.get() <= 0) {
                    val delayedTask = SessionTimeoutTask(timestampMillis, activityName, 1)
                    synchronized(ActivityLifecycleTracker.d) {
                        val executor = ActivityLifecycleTracker.b
                        // The delay comes from the fetched app settings when they exist, else from
                        // the SDK default, and is counted in seconds.
                        val appSettings =
                            FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                        ActivityLifecycleTracker.c =
                            executor.schedule(
                                delayedTask,
                                (appSettings?.sessionTimeoutInSeconds
                                    ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()).toLong(),
                                TimeUnit.SECONDS
                            )
                    }
                }
                val lastActivityTime = ActivityLifecycleTracker.i
                var onResumeActivityTime: Long = 0
                // A zero or negative i keeps the time spent at 0; otherwise it is the gap in whole
                // seconds, e.g. 5,000 ms against 1,000 ms gives 4.
                if (lastActivityTime > 0) {
                    onResumeActivityTime = (timestampMillis - lastActivityTime) / 1000
                }
                AutomaticAnalyticsLogger.logActivityTimeSpentEvent(
                    activityName,
                    onResumeActivityTime
                )
                ActivityLifecycleTracker.f?.writeSessionToDisk()
            }
            else -> onSessionTimeout()
        }
    }
    private fun onSessionTimeout() {
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(timestampMillis, null)
        }
        // The session is logged as deactivated, cleared from disk and dropped only if e.get() is
        // still at or below zero when the timer fires; c is cleared in every case.
        if (ActivityLifecycleTracker.e.get() <= 0) {
            SessionLogger.logDeactivateApp(activityName, ActivityLifecycleTracker.f, ActivityLifecycleTracker.h)
            SessionInfo.clearSavedSessionFromDisk()
            ActivityLifecycleTracker.f = null
        }
        synchronized(ActivityLifecycleTracker.d) { ActivityLifecycleTracker.c = null }
    }

}
