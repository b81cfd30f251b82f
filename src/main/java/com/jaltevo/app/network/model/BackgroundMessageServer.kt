/*
 * Converts a Gson-parsed label and color string into a BackgroundMessage, with an empty text and
 * color 0 as defaults.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.mobile.BackgroundMessage
import com.google.gson.annotations.SerializedName

class BackgroundMessageServer(
    @SerializedName("label") val label: String? = null,
    @SerializedName("color") val color: String? = null
) : ServerModel {

    override fun toMobile(): BackgroundMessage {
        return BackgroundMessage(
            text = this.label.orEmpty(),
            color = try {
                // Color.parseColor throws on a malformed string such as "red1"; that case and a
                // null color both yield 0.
                color?.let { Color.parseColor(it) } ?: 0
            } catch (_: Exception) {
                0
            }
        )
    }
}
