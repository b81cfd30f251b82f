/*
 * Maps a Gson-parsed slider of event cards to the mobile BlockEventSlider. It resolves its own
 * background, card and text colors with the same Theme keys as BlockEventServer. Each card is then
 * converted through BlockEventServer.toMobile, so every card resolves its own colors apart from
 * the slider's.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockEventSlider
import com.google.gson.annotations.SerializedName

/**
 * Bloc event slider
 */
class BlockEventSliderServer(
    type: String?=null,
    radioId: String?=null,
    title: String?=null,
    bgColor: String?=null,
    buttons: List<ButtonServer>?=null,
    @SerializedName("bgOpacity") val backgroundOpacity:Float?=null,
    @SerializedName("backgroundTheme") val backgroundTheme:String?=null,
    @SerializedName("backgroundCustomColor") val backgroundCustomColor:String?=null,
    @SerializedName("textTheme") val textTheme:String?=null,
    @SerializedName("cards") val cards:List<BlockEventServer>?=null
):BlockServer(type, radioId, title, bgColor, buttons) {

    override fun toMobile(): BlockEventSlider {
        val buttons = buttons?.firstOrNull()?.toMobile()
        var backgroundTextBlock = Color.parseColor("#424242")
        val mobileRadioId = radioId ?: ""
        val mobileTitle = title ?: ""
        backgroundColor?.let {
            backgroundTextBlock = it.tryToParseColor(backgroundTextBlock)
        }


        // Absent opacity defaults to 0f.
        val mobilebackgroundOpacity= backgroundOpacity ?: 0f


        // This is the same mapping as the event block: dark is black, custom reads
        // backgroundCustomColor, and everything else is #D0D0D5.
        val cardBackgroundColor = if(backgroundTheme== BlockEventServer.Theme.DARK.value) {
            Color.BLACK
        }else if(backgroundTheme== BlockEventServer.Theme.LIGHT.value) {
            "#D0D0D5".parseColor()
        }else if(backgroundTheme== BlockEventServer.Theme.CUSTOM.value) {
            backgroundCustomColor.parseColor()
        }else {
            "#D0D0D5".parseColor()
        }
        // Black text comes only from the dark key; null or any other key gives white.
        val textColor = if(textTheme == BlockEventServer.Theme.DARK.value) Color.BLACK else Color.WHITE


        // A missing cards list becomes empty rather than null.
        return BlockEventSlider(mobileRadioId, mobileTitle, backgroundTextBlock,mobilebackgroundOpacity,buttons,cardBackgroundColor, textColor,cards?.map { it.toMobile() } ?: listOf())
    }

}
