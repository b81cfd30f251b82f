/*
 * Combines one user description with one page description into a single Bundle of flat string keys
 * for a screen-view event.
 */
package com.jaltevo.app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf

data class DataLayerScreenTag(
    val user: DataLayerUser,
    val page: DataLayerPage
) {
    /**
     * Produces 13 keys, six page fields and seven user fields, in a new Bundle each call; null
     * values are kept under their keys.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            "page_level1" to page.page_level1,
            "page_level2" to page.page_level2,
            "page_level3" to page.page_level3,
            "page_level4" to page.page_level4,
            "page_level5" to page.page_level5,
            "page_category" to page.page_category,
            "user_device" to user.user_device,
            "user_os" to user.user_os,
            "user_authentification" to user.user_authentification,
            "user_connexion" to user.user_connexion,
            "user_application" to user.user_application,
            "user_version" to user.user_version,
            "user_radio" to user.user_radio,
        )
    }
}
