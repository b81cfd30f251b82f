/*
 * Turns a special-insert block from the server into the app's BlockSpecialInsert model. Gson fills
 * the extra fields by their serialized keys, and the shared block fields go up to BlockServer.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockSpecialInsert
import com.google.gson.annotations.SerializedName

class BlockSpecialInsertServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("picto")
    val picto: String? = null,
    @SerializedName("bgImage")
    val backgroundImage: String? = null,
    @SerializedName("countdown")
    val countdown: String? = null,
    @SerializedName("label")
    val label: BlockServer.TagServer? = null,
) : BlockServer(type, radioId, title, bgColor, buttons) {

    override fun toMobile(): BlockSpecialInsert {
        // Only the first button is kept, so a null or empty list gives a null button.
        val button = buttons?.firstOrNull()?.toMobile()
        // This color is used when no background color is sent, and it is also the fallback handed
        // to tryToParseColor.
        val defaultColor = Color.parseColor("#424242")

        // Countdown and label stay nullable here, unlike the text fields, which default to empty
        // strings.
        return BlockSpecialInsert(
            radioId = radioId ?: "",
            title = title ?: "",
            backgroundColor = backgroundColor?.tryToParseColor(defaultColor) ?: defaultColor,
            imageBackground = backgroundImage ?: "",
            button = button,
            logo = logo ?: "",
            picto = picto ?: "",
            countdown = countdown,
            label = label?.toMobile(),
        )
    }
}
