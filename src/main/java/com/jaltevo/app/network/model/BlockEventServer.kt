/*
 * Maps a Gson-parsed event block to the mobile BlockEvent, turning theme keys into colors and
 * nulls into defaults. The nested Theme enum holds the JSON keys that the slider block also
 * compares against, so its values must match what the server sends.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockEvent
import com.google.gson.annotations.SerializedName

/**
 * Bloc event
 */
class BlockEventServer(
    type: String?=null,
    radioId: String?=null,
    title: String?=null,
    bgColor: String?=null,
    buttons: List<ButtonServer>?=null,
    @SerializedName("supTitle") val supTitle:String?=null,
    @SerializedName("subTitle") val subTitle:String?=null,
    @SerializedName("bgImage") val backgroundImage:String?=null,
    @SerializedName("bgOpacity") val backgroundOpacity:Float?=null,
    @SerializedName("layout") val layout:String?=null,
    @SerializedName("backgroundTheme") val backgroundTheme:String?=null,
    @SerializedName("backgroundCustomColor") val backgroundCustomColor:String?=null,
    @SerializedName("textTheme") val textTheme:String?=null,
    @SerializedName("bgCardColor") val bgCardColor:String?=null
):BlockServer(type, radioId, title, bgColor, buttons) {

    enum class Theme(val value:String){
        LIGHT("light"),
        DARK("dark"),
        CUSTOM("custom")
    }
    override fun toMobile(): BlockEvent {
        // Only the first button is kept, and this local name shadows the inherited list.
        val buttons = buttons?.firstOrNull()?.toMobile()
        var backgroundTextBlock = Color.parseColor("#424242")
        val mobileRadioId = radioId ?: ""
        val mobileTitle = title ?: ""
        backgroundColor?.let {
            backgroundTextBlock = it.tryToParseColor(backgroundTextBlock)
        }

        val mobilebackgroundImage= backgroundImage ?: ""
        // Missing opacity becomes 0f here, unlike the 0.6 default of content blocks.
        val mobilebackgroundOpacity= backgroundOpacity ?: 0f
        val mobilesupTitle= supTitle ?: ""
        val mobilesubTitle= subTitle ?: ""
        val mobilelayout= layout ?: ""

        // The theme picks the card color: dark gives black, custom uses backgroundCustomColor, and
        // light, null or any unknown key all give #D0D0D5.
        val cardBackgroundColor = if(backgroundTheme== Theme.DARK.value) {
            Color.BLACK
        }else if(backgroundTheme== Theme.LIGHT.value) {
            "#D0D0D5".parseColor()
        }else if(backgroundTheme== Theme.CUSTOM.value) {
            backgroundCustomColor.parseColor()
        }else {
            "#D0D0D5".parseColor()
        }
        // Any textTheme other than dark, null included, gives white text; only dark gives black.
        val textColor = if(textTheme != Theme.DARK.value) Color.WHITE else Color.BLACK
        val bgColor = bgCardColor.parseColor()

        return BlockEvent(mobileRadioId, mobileTitle, backgroundTextBlock,mobilesupTitle,mobilesubTitle,mobilelayout,mobilebackgroundImage,mobilebackgroundOpacity,buttons,cardBackgroundColor, textColor,bgColor)

    }



}
