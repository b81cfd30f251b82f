// Stand-in for Google's consent library (com.google.android.ads.consent:consent-library, not served): the
// ad consent status the app sets, kept in SharedPreferences as the library keeps it.
package com.google.ads.consent

import android.content.Context

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

class ConsentInformation private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE)

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(preferences.getString("consent_status", ConsentStatus.UNKNOWN.name)!!)
        set(value) {
            preferences.edit().putString("consent_status", value.name).apply()
        }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConsentInformation = ConsentInformation(context.applicationContext)
    }
}
