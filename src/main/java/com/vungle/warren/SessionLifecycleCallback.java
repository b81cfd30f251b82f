package com.vungle.warren;

import com.vungle.warren.model.SessionData;
import com.vungle.warren.session.SessionEvent;
import com.vungle.warren.utility.ActivityManager;

/**
 * Reports foreground and background session events, and fires the session timeout when the app
 * stayed in the background long enough.
 */
public final class SessionLifecycleCallback extends  ActivityManager.LifeCycleCallback {
    public final SessionTracker sessionTracker;
    // Track time app was paused so we can determine if new session needs to start
    public long backgroundTimeMillis;

    public SessionLifecycleCallback(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public void onStart() {
        // backgroundTimeMillis is only set once onStop() has been called
        if (backgroundTimeMillis <= 0) {
            return;
        }

        // Notify the session callback if the app session timeout has elapsed
        long timeSinceLastPause = sessionTracker.timeProvider.getSystemTimeMillis() - backgroundTimeMillis;

        // A non-positive timeSinceLastPause is ignored
        if (sessionTracker.getAppSessionTimeout() > -1
                && timeSinceLastPause > 0
                && timeSinceLastPause >= sessionTracker.getAppSessionTimeout() * 1000) {
            // Reached only when the timeout is not negative. The timeout is in seconds, so 30
            // needs at least 30000 ms in the background.
            if (sessionTracker.sessionCallback != null) {
                sessionTracker.sessionCallback.onSessionTimeout();
            }
        }

        // Report that the app returned to the foreground
        sessionTracker.trackEvent(new SessionData.Builder()
            .setEvent(SessionEvent.APP_FOREGROUND).build());
    }

    @Override
    public void onStop() {
        sessionTracker.trackEvent(new SessionData.Builder()
            .setEvent(SessionEvent.APP_BACKGROUND).build());
        // The time is stored after the event is tracked. Until the first stop the field stays 0,
        // so onStart skips the timeout check.
        backgroundTimeMillis = sessionTracker.timeProvider.getSystemTimeMillis();
    }
}
