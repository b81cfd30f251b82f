// Stand-in for the audio-ad SDK's analytics event (com.obleno.core.analytics.internal.model.request.Event),
// which no registry serves: the fields its JSON adapter in the tree reads and writes.
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val eventType: String,
    val attributes: Map<String, Any>? = null,
    val metrics: Map<String, Any>? = null,
    val timestamp: String,
    val clientSdkVersion: String? = null,
    val appPackageName: String? = null,
    val appTitle: String? = null,
    val appVersionCode: String? = null,
    val sdkName: String? = null,
    val session: Session? = null
)
