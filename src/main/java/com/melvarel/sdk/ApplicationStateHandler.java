/*
 * Counts the app's started activities and moves state from 0 to 1 on the first start after none,
 * so the in-app refresh runs once each time the app comes to the foreground. The refresh needs the
 * SMManager instance to be started, and each of its two parts has its own flag. The two static
 * methods only write the token task's outcome to the log and have nothing to do with the
 * lifecycle.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: state is 0 while none is started (the app is in the background),
 * 1 otherwise. Coming to the foreground refreshes the in-app messages and contents when their
 * refresh time is due.
 */
class ApplicationStateHandler implements Application.ActivityLifecycleCallbacks {
    public int state = 0;
    private int startedActivities = 0;

    public ApplicationStateHandler() {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Moving from activity A to activity B starts B before A stops: the count goes from 1 to 2
        // and back to 1, state stays 1, and no refresh runs.
        if (state == 0) {
            state = 1;
            SMManager sm = SMManager.getInstance();
            if (sm.started) {
                if (SMManager.inAppMessagesEnabled) {
                    new InAppMessageManager().refreshMessages(activity.getApplicationContext());
                }
                if (SMManager.inAppContentRefreshSet) {
                    InAppContentManager manager = sm.getInAppContentManager();
                    // The application context is passed, so the load does not hold on to the
                    // activity.
                    sm.getCacheManager().loadInAppContents(activity.getApplicationContext(),
                            new MultiArgCallback(1, manager, activity.getApplicationContext()));
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0, so a stop with no counted start, for example from an activity started
        // before this handler was registered, cannot push the count below zero.
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0) {
            state = 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    public static void onTaskCanceled() {
        SMLog.d("SM_SDK", "The token task was canceled");
    }

    public static void onTaskFailed(Exception e) {
        SMLog.e("SM_SDK", "The token task failed", e);
    }
}
