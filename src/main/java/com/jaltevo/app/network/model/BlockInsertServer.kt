/*
 * Maps an insert block from the server, with its pictogram, background image and optional
 * background message, into the mobile BlockInsert; the nested message is converted by
 * MessageBackgroundServer.toMobile.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockInsert
import com.google.gson.annotations.SerializedName

class BlockInsertServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("picto") val picto: String? = null,
    @SerializedName("bgImage") val backgroundImage: String? = null,
    @SerializedName("backgroundMessage") val backgroundMessage: MessageBackgroundServer? = null
) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons
) {
    override fun toMobile(): BlockInsert {
        // Only the first entry of buttons is used; if that entry is null, the block gets no
        // button.
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        val backgroundColorDefault = Color.parseColor("#424242")
        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // Strings default to empty, while a null backgroundMessage stays null.
        return BlockInsert(
            radioId ?: "",
            title ?: "",
            propBgColor,
            backgroundImage ?: "",
            button,
            picto ?: "",
            backgroundMessage?.toMobile()
        )
    }


}
