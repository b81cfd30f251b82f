/*
 * Listens to application-wide activity lifecycle events and forwards resumed, paused and destroyed
 * to one AddapptrEventRewarded. The other callbacks are empty. Every activity in the app raises
 * these events, not only the one that showed an ad.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Application lifecycle callbacks, used to inform AATKit library about app activity.
 */
class AddapptrActivityLifecycleCallbacks :
    Application.ActivityLifecycleCallbacks {
    /**
     * Set once in the constructor, and every forwarded event goes to this same instance.
     */
    private val eventRewarded: AddapptrEventRewarded

    constructor(eventRewarded: AddapptrEventRewarded) {
        this.eventRewarded = eventRewarded
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        eventRewarded.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        eventRewarded.onPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        eventRewarded.onDestroy(activity)
    }
}
