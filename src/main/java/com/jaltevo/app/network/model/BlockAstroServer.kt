/*
 * Converts a Gson-parsed astro block into a BlockAstro, adding astro-specific fields to the common
 * BlockServer constructor values. It returns null when the radio id is missing or blank. Nullable
 * strings become empty strings, absent cards become an empty list, and the background color falls
 * back to #181818. Of each button list, only the first entry is converted.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockAstro
import com.google.gson.annotations.SerializedName

class BlockAstroServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer>? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("withoutSignTitle")
    val withoutSignTitle: String? = null,
    @SerializedName("picto")
    val picto: String? = null,
    @SerializedName("cards")
    val cards: List<BlockAstroCard>? = null,
    @SerializedName("bgImage")
    val bgImage: String? = null,
    @SerializedName("withoutSignButtons")
    val withoutSignButtons: List<ButtonServer>? = null,
    @SerializedName("discr")
    val discr: String? = null,
) : BlockServer(type, radioId, title, bgColor, buttons) {
    
    /**
     * Cards are passed to BlockAstro unconverted. isReadMoreButtonVisible has no SerializedName,
     * so Gson matches it by field name, and as a var it can change after parsing.
     */
    data class BlockAstroCard(
        @SerializedName("firstPart") val firstPart: String? = null,
        @SerializedName("secondPart") val secondPart: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("seeMoreLabel") val seeMoreLabel: String? = null,
        @SerializedName("deeplink") val deeplink: DeeplinkServer? = null,
        @SerializedName("picto") val picto: String? = null,
        @SerializedName("bgColor") val bgColor: String? = null,
        var isReadMoreButtonVisible: Boolean? = null
    )
    
    override fun toMobile(): BlockAstro? {
        // No block is built without a usable radio id.
        if (radioId?.isNotNullNorBlank() != true) return null
        /**
         * This dark default is passed to tryToParseColor as its argument and is also used when
         * backgroundColor is null.
         */
        val color = "#181818".parseColor()
        /**
         * radioId!! cannot throw, because the guard above already returned for null. A null or
         * empty button list gives null, as does a null first element.
         */
        return BlockAstro(
            radioId = radioId!!,
            title = title.orEmpty(),
            withoutSignTitle = withoutSignTitle.orEmpty(),
            subTitle = subTitle.orEmpty(),
            backgroundColor = backgroundColor?.tryToParseColor(color) ?: color,
            picto = picto.orEmpty(),
            cards = cards ?: emptyList(),
            bgImage = bgImage.orEmpty(),
            button = if (buttons?.isNotEmpty() == true) buttons.first()?.toMobile() else null,
            withoutSignButtons = if (withoutSignButtons?.isNotEmpty() == true) withoutSignButtons.first()?.toMobile() else null
        )
    }
}
