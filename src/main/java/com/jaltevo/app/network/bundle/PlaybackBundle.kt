/*
 * Gson body with a replay's state, integer progress and update time, keyed by property names.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName

data class PlaybackBundle(
    @SerializedName("replayId") val replayId: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("state") val state: Int,
    @SerializedName("progress") val progress: Int
)
