/*
 * Builds the mobile next-schedule block from a schedule block read from JSON, using the fields
 * inherited from BlockServer plus a background message. Missing values get defaults: an empty
 * radio id, a fixed dark color and an empty BackgroundMessage.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BackgroundMessage
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockNextSchedule
import com.google.gson.annotations.SerializedName

/**
 * Represents a block of type [BlockServer.Type.Schedule]
 */
class BlockScheduleServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    @SerializedName("backgroundMessage")
    val backgroundMessage: BackgroundMessageServer? = null
) : BlockServer(type, radioId, title, bgColor, buttons) {

    override fun toMobile(): BlockNextSchedule {
        // Only the first button is kept; a null or empty list, or a null first entry, gives no
        // button.
        val button = buttons?.takeIf { it.isNotEmpty() }?.first()?.toMobile()
        // The same dark color is the fallback passed to tryToParseColor and the value used when
        // the color string is null.
        return BlockNextSchedule(
            radioId = radioId.orEmpty(),
            backgroundColor = backgroundColor?.tryToParseColor(Color.parseColor("#1F1F1F"))
                ?: Color.parseColor("#1F1F1F"),
            button = button,
            backgroundMessage = backgroundMessage?.toMobile() ?: BackgroundMessage()
        )
    }

}
