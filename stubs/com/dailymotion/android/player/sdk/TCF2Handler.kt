// Stand-in for the Dailymotion player SDK's TCF2Handler (not served): reads the IAB TCF v2 consent
// values that a consent platform stores in the app's default SharedPreferences.
package com.dailymotion.android.player.sdk

import android.content.Context

class TCF2Handler {

    data class ConsentString(val consentString: String?, val gdprApplies: Boolean)

    fun loadConsentString(context: Context): ConsentString {
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        return ConsentString(
            prefs.getString("IABTCF_TCString", null),
            prefs.all["IABTCF_gdprApplies"]?.toString() == "1"
        )
    }
}
