// Stand-in for com.taltator.addapptr.internal.googleadapter.AddapptrEventRewarded, the AATKit SDK's AdMob rewarded adapter (no registry serves it).
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity

/** Follows the app's activities for the rewarded adapter: pauses and resumes AATKit with them. */
class AddapptrEventRewarded {
    fun onResume(activity: Activity) {
        AATKitAdmobAdapter.resume(activity)
    }

    fun onPause(activity: Activity) {
        AATKitAdmobAdapter.pause(activity)
    }

    fun onDestroy(activity: Activity) {}
}
