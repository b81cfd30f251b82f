/*
 * Holds one request body: an endpoint plus a string-keyed map of events, under capitalized JSON
 * names.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsBatch(
        @Json(name = "Endpoint")
        val endpoint: Endpoint,
        @Json(name = "Events")
        val events: Map<String, Event>
)
