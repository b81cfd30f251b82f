/*
 * Maps a Gson-parsed playback record, with an optional nested replay, to the mobile Playback
 * model.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Playback
import com.google.gson.annotations.SerializedName

data class PlaybackServer(
        @SerializedName("replayId") val replayId: String? = null,
        @SerializedName("updatedAt") val updatedAt: String? = null,
        @SerializedName("state") val state: Int? = null,
        @SerializedName("radio") val radio: String? = null,
        @SerializedName("itemRevoId") val itemRevoId: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("progress") val progress: Int? = null,
        @SerializedName("replay") val replay: ReplayServer? = null
) : ServerModel {

    /**
     * A missing state becomes 1 and a missing progress becomes 0; itemRevoId and type are not
     * passed on, and a null replay stays null.
     */
    override fun toMobile() = Playback(
            replayId ?: "",
            updatedAt ?: "",
            state ?: 1,
            radio ?: "",
            progress ?: 0,
            replay?.toMobile())
}
