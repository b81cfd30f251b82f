/*
 * Converts a Gson-decoded thematic subscription into SubscriptionThematic via toMobile, returning
 * null if radio or itemRevoId is absent.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.SubscriptionThematic
import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date

data class SubscriptionThematicServer(
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("radio") val radio: String? = null,
    @SerializedName("itemRevoId") val itemRevoId: String? = null
) : ServerModel {

    override fun toMobile(): SubscriptionThematic? {
        if (radio == null || itemRevoId == null) return null

        // A missing or unparseable createdAt becomes the current time, the same fallback the
        // content subscription mapping uses.
        val date = createdAt?.let {
            try {
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").parse(it)
            } catch (e: Exception) {
                Date()
            }
        } ?: Date()

        return SubscriptionThematic(
            date,
            radio,
            itemRevoId
        )
    }
}
