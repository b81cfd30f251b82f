/*
 * Sends screen and article tags to Firebase Analytics under two different event names, logging
 * each Bundle first.
 */
package com.jaltevo.app.analytics

import com.jaltevo.app.extension.logd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object DataLayerTracking {
    /**
     * Created on first access to this object and shared by both track calls.
     */
    private val analytics = Firebase.analytics

    fun track(screenTag: DataLayerScreenTag) {
        logd("--DataLayerTracking--", screenTag.toBundle().toString())
        // toBundle runs again here, so the logged Bundle and the sent one are separate objects
        // built from the same tag.
        analytics.logEvent("event_screen", screenTag.toBundle())
    }

    fun track(articleTag: DataLayerArticleTag) {
        logd("--DataLayerTracking--", articleTag.toBundle().toString())
        analytics.logEvent("event_screen_article", articleTag.toBundle())
    }
}
