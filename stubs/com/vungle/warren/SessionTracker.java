// Stand-in for com.vungle.warren.SessionTracker of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.model.SessionData;

import java.util.ArrayList;
import java.util.List;

/** Keeps the session events instead of sending them. */
public class SessionTracker {
    public interface SessionCallback {
        void onSessionTimeout();
    }

    public static class TimeProvider {
        public long getSystemTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    private static final SessionTracker INSTANCE = new SessionTracker();

    public final TimeProvider timeProvider = new TimeProvider();
    public SessionCallback sessionCallback;
    public final List<SessionData> events = new ArrayList<>();
    private long appSessionTimeout = -1;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public long getAppSessionTimeout() {
        return appSessionTimeout;
    }

    public void setAppSessionTimeout(long timeout) {
        appSessionTimeout = timeout;
    }

    public synchronized void trackEvent(SessionData data) {
        events.add(data);
    }
}
