/*
 * Describes the current user, device and radio for analytics tags. Each value is computed once
 * when an instance is built, from the context resources, the Session state and the given radio. An
 * instance therefore reflects the login state at construction, so a new one is needed after the
 * session changes.
 */
package com.jaltevo.app.analytics

import android.content.Context
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.utils.getRadioName

data class DataLayerUser(
    val context: Context,
    val currentRadio: Radio? = null,
    val forceRadioTitle: String? = null
) {
    val user_device: String? = "mobile"
    /**
     * Depends on the isTablet boolean resource from the given context.
     */
    val user_os: String? = if (context.resources.getBoolean(R.bool.isTablet))"android_tab" else "android_mob"
    val user_application: String? = getRadioName()
    val user_version: String? = "5.7.6"

    // Main radios report their own title, others the name of their parent radio
    val user_radio: String? = (if (isMainRadio(currentRadio)) currentRadio?.title
        else getRadioName(currentRadio?.parentSlug)) ?: forceRadioTitle

    /**
     * Encoded as the strings "1" or "0", not as a Boolean.
     */
    val user_authentification: String? = if (Session.isLoggedIn()) "1" else "0"
    /**
     * Null when there is no user; a Facebook id takes precedence over a Google id, and any other
     * user counts as "mail".
     */
    val user_connexion: String? = Session.user?.let {
        if (it.facebookId != null) "facebook" else if (it.googleId != null) "google" else "mail"
    }

    /**
     * Only the slugs "fun_radio", "rtl" and "rtl2" match; a null radio gives false, so user_radio
     * then uses the parent-slug lookup and, if that yields null, forceRadioTitle.
     */
    fun isMainRadio(radio: Radio?): Boolean {
        return when (radio?.slug) {
            "fun_radio", "rtl", "rtl2" -> true
            else -> false
        }
    }
}
