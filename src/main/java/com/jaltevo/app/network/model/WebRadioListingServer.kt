/*
 * Holds a web radio listing block as Gson reads it: the shared block fields live in BlockServer,
 * and picto and the webradios list live here. toMobile builds a BlockWebRadioListing, converting
 * each item and its optional override through the nested toMobile methods.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.google.gson.annotations.SerializedName

/**
 * The unannotated parameters go to BlockServer in the order type, radioId, title, bgColor,
 * buttons.
 */
class WebRadioListingServer(
    radioId: String? = null,
    title: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    bgColor: String? = null,
    type: String? = null,

    @SerializedName("picto")
    val picto: String? = null,
    @SerializedName("webradios")
    val items: List<WebRadioItemServer>? = null
): BlockServer(type, radioId, title, bgColor, buttons) {

    data class WebRadioItemServer(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("override")
        val override: WebRadioItemOverrideServer? = null
    ) {
        fun toMobile(): BlockWebRadioListing.WebRadioItem {
            return BlockWebRadioListing.WebRadioItem(
                id = id,
                override = override?.toMobile()
            )
        }
    }

    data class WebRadioItemOverrideServer(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("image")
        val image: String? = null
    ) {
        fun toMobile(): BlockWebRadioListing.WebRadioItemOverride {
            return BlockWebRadioListing.WebRadioItemOverride(
                title = title,
                image = image
            )
        }
    }

    override fun toMobile(): BlockWebRadioListing? {
        // Only the first button is used, and a null or empty list gives no button.
        val headerButton = buttons?.firstOrNull()
        // A null type makes the whole result null, so VerticaleServer's mapNotNull drops this
        // block.
        return type?.let {
            // A null radioId or title becomes an empty string, and null items become an empty
            // list.
            BlockWebRadioListing(
                radioId ?: "",
                title ?: "",
                backgroundColor.parseColor(),
                button = headerButton?.toMobile(),
                items = (items ?: emptyList()).map { item -> item.toMobile() },
                picto = picto,
                type = it
            )
        }
    }
}
