// Stand-in for com.vungle.warren.utility.ActivityManager of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

public class ActivityManager {
    public abstract static class LifeCycleCallback {
        public void onStart() {}

        public void onStop() {}
    }
}
