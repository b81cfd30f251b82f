/*
 * Converts the ad payload read from JSON into an Obleno: each ad-break string becomes a waiting
 * AdBreak, and each slot configuration is converted by its own toMobile.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.AdBreak
import com.jaltevo.app.mobile.Obleno
import com.google.gson.annotations.SerializedName

data class OblenoServer(
    @SerializedName("urlAdLive")
    val urlAdLive: String? = null,
    @SerializedName("adBreaks")
    val adBreaks: List<String>? = null,
    @SerializedName("preroll")
    val preroll: OblenoSlotConfigurationServer? = null,
    @SerializedName("midroll1")
    val midroll1: OblenoSlotConfigurationServer? = null,
    @SerializedName("midroll2")
    val midroll2: OblenoSlotConfigurationServer? = null
) : ServerModel {
    override fun toMobile(): Obleno {
        // Each break string must parse as a Long, so "30" becomes AdBreak(30, WAITING.ordinal),
        // and toLong throws NumberFormatException for any other text; a missing list stays null.
        val adBreaksList = adBreaks?.map { AdBreak(it.toLong(), AdBreak.State.WAITING.ordinal) }
        // Only urlAdLive falls back to an empty string, while missing slots stay null.
        return Obleno(
            urlAdLive = urlAdLive ?: "",
            adBreaks = adBreaksList,
            preroll = preroll?.toMobile(), midroll1 = midroll1?.toMobile(), midroll2 = midroll2?.toMobile()
        )
    }
}
