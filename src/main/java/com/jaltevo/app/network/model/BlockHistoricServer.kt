/*
 * Converts a deserialized history block into the mobile BlockHistoric, replacing each null server
 * field with a default so the mobile object receives no nulls.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockHistoric
import com.google.gson.annotations.SerializedName

class BlockHistoricServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("nbDisplay") val nbDisplay : Int? = null
) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockHistoric {
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        val backgroundColorDefault = Color.parseColor("#464543")
        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // A missing nbDisplay becomes 3, and a null radioId or title becomes an empty string; the
        // button stays null when no buttons were sent.
        return BlockHistoric(radioId ?: "",
            nbDisplay ?: 3,
            title ?: "",
            propBgColor,
            button)
    }



}
