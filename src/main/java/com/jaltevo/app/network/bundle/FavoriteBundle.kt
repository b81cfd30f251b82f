/*
 * Gson body that pairs an item's state and update time with its played-song payload, using the
 * property names as JSON keys.
 */
package com.jaltevo.app.network.bundle

import com.jaltevo.app.network.model.SongPlayedServer
import com.google.gson.annotations.SerializedName

data class FavoriteBundle (
    @SerializedName("itemId") val itemId: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("state") val state: Int,
    @SerializedName("payload") val payload: SongPlayedServer
)
