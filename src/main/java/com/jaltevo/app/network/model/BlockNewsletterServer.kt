/*
 * Turns a newsletter sign-up block into the mobile BlockNewsletter, resolving two colours, a
 * background image and opacity, and the nested newsletter details. The nested NewsletterServer
 * converts itself through the ServerModel contract, so toMobile here only passes on its result.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockNewsletter
import com.google.gson.annotations.SerializedName

class BlockNewsletterServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("supTitle") val supTitle: String? = null,
    @SerializedName("bgImage")  val backgroundImage: String? = null,
    @SerializedName("bgOpacity") val backgroundOpacity: Float? = null,
    @SerializedName("newsletter") val newsletter: NewsletterServer? = null,
    @SerializedName("bgCardColor") val backgroundCardColor: String? = null
    ) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockNewsletter {
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        val backgroundColorDefault = Color.parseColor("#181818")
        // The card colour default depends on the radio: one radioId gets one fixed colour, and
        // every other value, including null, gets another.
        val backgroundCardColorDefault = if (radioId == "fun_radio")
            Color.parseColor("#FFFFFF")
        else Color.parseColor("#900009")

        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // A null backgroundCardColor takes the radio-dependent default, the same pattern used for
        // the background colour.
        val propBgCardColor = backgroundCardColor?.tryToParseColor(backgroundCardColorDefault) ?: backgroundCardColorDefault
        // Opacity defaults to 0f when absent, and a null newsletter is passed on as null.
        return BlockNewsletter(
            radioId ?: "",
            title ?: "",
            propBgColor,
            propBgCardColor,
            button,
            supTitle ?: "",
            backgroundImage ?: "",
            backgroundOpacity ?: 0f ,
            newsletter?.toMobile()
        )
    }

    data class NewsletterServer(
        @SerializedName("title") val title : String?,
        @SerializedName("description")val description : String?,
        @SerializedName("slug") val slug : String?
    ) : ServerModel{
        /**
         * Each null field becomes an empty string, so a partly filled newsletter still maps.
         */
        override fun toMobile(): BlockNewsletter.Newsletter = BlockNewsletter.Newsletter(
            title ?: "",
            description ?: "",
            slug ?: ""
        )
    }

}
