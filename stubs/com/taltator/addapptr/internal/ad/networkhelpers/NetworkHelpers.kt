// Stand-in for the AATKit SDK's network helpers (com.taltator.addapptr.internal.ad.networkhelpers: AdColonyHelper,
// BluestackHelper, RubiconHelper), which no registry serves.
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.content.Context
import com.mngads.util.MNGPreference
import com.taltator.addapptr.BannerSize

object AdColonyHelper {
    /** An AdColony key "appId:zoneId"; a key without ':' is a zone id alone. */
    class ParsedKey(key: String) {
        val appId: String?
        val zoneId: String?

        init {
            val parts = key.split(":")
            appId = if (parts.size > 1) parts[0] else null
            zoneId = parts.last().ifEmpty { null }
        }
    }

    fun configure(activity: Activity, appId: String) {}
}

object BluestackHelper {
    fun initialize(context: Context, appId: String) {}

    fun createMngPreference(context: Context, targeting: Map<String, List<String>>?): MNGPreference = MNGPreference()
}

object RubiconHelper {
    interface LoadListener {
        fun onFailed(reason: String)
        fun onSucceeded(response: String)
    }

    /** No bid server is reachable here: every request answers no fill. */
    fun makeRequest(
        activity: Activity,
        adId: String,
        size: BannerSize,
        targeting: Map<String, List<String>>?,
        config: Any?,
        listener: LoadListener,
    ): Boolean {
        activity.runOnUiThread { listener.onFailed("no fill") }
        return true
    }
}
