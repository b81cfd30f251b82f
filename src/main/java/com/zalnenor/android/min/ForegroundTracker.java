/*
 * Tracks whether the app counts as in the foreground by listening to activity lifecycle callbacks,
 * and pushes each change of that flag to the active OMID ad sessions. Only the start and stop
 * callbacks act: a start passes false, and a stop derives the value from process importance and ad
 * view focus. Changes reach the sessions only while tracking is true.
 */
package com.zalnenor.android.min;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.iab.omid.library.feedad.walking.TreeWalker;

import java.util.Collections;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
    }

    /**
     * Process-wide shared instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static ForegroundTracker instance = new ForegroundTracker();
    public boolean tracking;
    public boolean inForeground;
    public ForegroundListener listener;


    /**
     * Repeated calls with the current value do nothing, so sessions are notified only on a real
     * change and only while tracking is on. The TreeWalker calls additionally need a listener to
     * be set.
     */
    public final void setInForeground(boolean foreground) {
        if (this.inForeground != foreground) {
            this.inForeground = foreground;
            if (tracking) {
                notifySessions();
                if (listener != null) {
                    if (!foreground) {
                        TreeWalker.getInstance().h();
                    } else {
                        TreeWalker.getInstance().g();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setInForeground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // getMyMemoryState fills the passed info for this process; any importance other than
        // IMPORTANCE_FOREGROUND counts as background here.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        boolean processImportanceBackground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

        boolean noFocusFound = true;
        // Only visible sessions for which f() returns true are checked; one whose view from c()
        // has window focus clears noFocusFound.
        for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(OmidSessionTracker.instance.visibleSessions)) {
            if (!session.f()) {
                continue;
            }
            View content = session.c();
            if (content != null && content.hasWindowFocus()) {
                noFocusFound = false;
            }
        }

        // the flag is set only when the process is in the background and no ad view has focus
        setInForeground(processImportanceBackground && noFocusFound);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Passes the inverse of inForeground to each active session's state publisher.
     */
    public final void notifySessions() {
        boolean background = !inForeground;
        for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(OmidSessionTracker.instance.activeSessions)) {
            session.getAdSessionStatePublisher().a(background);
        }
    }

}
