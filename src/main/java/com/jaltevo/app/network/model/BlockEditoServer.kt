/*
 * Maps a Gson-parsed text block to the mobile BlockEdito. Missing text and id become empty
 * strings, and the background stays #F2F2F2 unless the inherited backgroundColor is set.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BackgroundMessage
import com.jaltevo.app.mobile.BlockEdito
import com.google.gson.annotations.SerializedName

/**
 * Bloc text
 */
class BlockEditoServer(
    type: String?=null,
    radioId: String?=null,
    title: String?=null,
    bgColor: String?=null,
    buttons: List<ButtonServer>?=null,
    @SerializedName("text") val editoText:String?=null,
    @SerializedName("backgroundMessage") val backgroundMessage: BackgroundMessageServer?=null
): BlockServer(type, radioId, title, bgColor, buttons) {
    override fun toMobile(): BlockEdito {
        // Buttons are read by position: the first fills the import slot and the second the
        // subscribe slot, and either is null when the list is shorter.
        val importButton = buttons?.firstOrNull()?.toMobile()
        val subscribeButton = buttons?.getOrNull(1)?.toMobile()
        var backgroundTextBlock = Color.parseColor("#F2F2F2")
        val mobileRadioId = radioId ?: ""
        val mobileEditoText = editoText ?: ""
        backgroundColor?.let {
            backgroundTextBlock = it.tryToParseColor(backgroundTextBlock)
        }
        // A missing background message becomes a default BackgroundMessage instead of null.
        val background = backgroundMessage?.toMobile() ?: BackgroundMessage()
        return BlockEdito(mobileRadioId, mobileEditoText, backgroundTextBlock, background, importButton, subscribeButton)
    }
}
