// Stand-in for com.taltator.addapptr.internal.ad.fullscreens.DFPFullscreen, the AATKit SDK's Google Ad Manager
// interstitial adapter (no registry serves it).
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import org.prebid.mobile.ResultCode

/** Loads nothing: the Prebid completions it gets (m: first try, n: retry) end in no fill. */
class DFPFullscreen {
    var lastResult: ResultCode? = null
        private set

    companion object {
        @JvmStatic
        fun m(fullscreen: DFPFullscreen, activity: Activity, adUnitId: String, request: AdManagerAdRequest, resultCode: ResultCode) {
            fullscreen.lastResult = resultCode
        }

        @JvmStatic
        fun n(fullscreen: DFPFullscreen, activity: Activity, adUnitId: String, request: AdManagerAdRequest, resultCode: ResultCode) {
            fullscreen.lastResult = resultCode
        }
    }
}
