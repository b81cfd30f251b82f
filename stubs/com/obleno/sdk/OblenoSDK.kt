// Stand-in for the audio-ad SDK's entry point (com.obleno.sdk.OblenoSDK), which no registry serves: it keeps
// the consent the app hands it and whether the app started it; requests go through AdRequestConnection.
package com.obleno.sdk

import android.content.Context
import com.obleno.core.privacy.GDPRConsent

object OblenoSDK {

    private var consent = GDPRConsent.NOT_APPLICABLE

    /** Whether [initialize] ran. */
    var isInitialized = false
        private set

    /** The consent last set; not applicable until the consent screen sets one. */
    val gdprConsent: GDPRConsent
        get() = consent

    fun setGdprConsent(gdprConsent: GDPRConsent) {
        consent = gdprConsent
    }

    fun initialize(context: Context) {
        isInitialized = true
    }
}
