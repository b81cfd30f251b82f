/*
 * Converts a Gson-decoded content subscription into SubscriptionContent via toMobile, yielding
 * null if contentId or revoId is missing.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date

data class SubscriptionContentServer(
    @SerializedName("itemRevoId") val revoId: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("type") val type: String? = null
) : ServerModel {

    override fun toMobile(): SubscriptionContent? {

        if (contentId == null || revoId == null) return null

        // A null createdAt, or one that SimpleDateFormat cannot parse with the day/month/year
        // pattern, becomes the current time rather than failing the mapping.
        val date = createdAt?.let {
            try {
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").parse(it)
            } catch (e: Exception) {
                Date()
            }
        } ?: Date()

        return SubscriptionContent(
            contentId,
            revoId,
            date,
            when (type) {
                // Only an exact match of the podcast key gives Podcast; a null or any other type
                // maps to Program.
                Content.Type.Podcast.jsonKey -> Content.Type.Podcast
                else -> Content.Type.Program
            }
        )
    }
}
