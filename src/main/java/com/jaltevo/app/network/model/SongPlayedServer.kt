/*
 * Carries one played song from the server and maps it to SongPlayed. Missing strings become empty,
 * a missing duration becomes zero, and missing times become now; empty() builds that all-default
 * value directly.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.SongPlayed
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SongPlayedServer(
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("singerId")
    val singerId: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("singer")
    val singer: String? = null,
    @SerializedName("album")
    val album: Any? = null,
    @SerializedName("start")
    val start: Long? = null,
    @SerializedName("externalId")
    val externalId: String? = null,
    @SerializedName("end")
    val end: Long? = null,
    @SerializedName("title")
    val title: String? = null
): ServerModel {

    /**
     * Only singer, title and externalId are checked; duration, times and images may still be null.
     */
    fun isValid() : Boolean {
        return singer != null && title != null && externalId != null;
    }

    override fun toMobile()= SongPlayed(
        externalId.orEmpty(),
        title.orEmpty(),
        singer.orEmpty(),
        duration ?: 0,
        Date().apply {
            // start is taken as epoch milliseconds; when it is null, the Date keeps its creation
            // time.
            start?.let { 
                time = it
            } 
        },
        Date().apply {
            end?.let {
                time = it
            }
        },
        cover.orEmpty(),
        thumbnail.orEmpty(),
        singerId.orEmpty()
    )

    companion object {
        fun empty() = SongPlayed(
            "",
            "",
            "",
            0,
            Date(),
            Date(),
            "",
            "",
            ""
        )
    }
}
