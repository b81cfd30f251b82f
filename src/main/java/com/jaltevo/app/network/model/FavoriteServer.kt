/*
 * Maps a server favorite record to the mobile Favorite, substituting defaults for missing fields.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.toDateFromServerMillis
import com.jaltevo.app.mobile.Favorite
import com.google.gson.annotations.SerializedName
import java.util.Date

data class FavoriteServer(
    @SerializedName("itemId")
    val itemId: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("state")
    val state: Int? = null,

    @SerializedName("payload")
    val payload: SongPlayedServer? = null
) : ServerModel {

    /**
     * True only when itemId, updatedAt and state are set and a payload exists whose isValid
     * returns true, so a null payload makes it false.
     */
    val isValid: Boolean get() = itemId != null && updatedAt != null && state != null && payload?.isValid() == true

    override fun toMobile(): Favorite {
        // A leading "ext-" is stripped from the id, so "ext-42" becomes "42", and a missing
        // updatedAt becomes the current time.
        return Favorite(
            itemId = itemId?.removePrefix("ext-") ?: "",
            updatedAt = updatedAt?.toDateFromServerMillis() ?: Date(),
            state = state ?: 0,
            payload = payload?.toMobile() ?: SongPlayedServer.empty()
        )
    }
}
