/*
 * Maps a Gson-parsed highlight block to the mobile BlockHighlight, or to null when it has no
 * usable radio id, so callers must handle a missing block.
 */
package com.jaltevo.app.network.model

import androidx.core.content.res.ResourcesCompat
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockHighlight
import com.google.gson.annotations.SerializedName

/**
 * Bloc highlight.
 */
class BlockHighlightServer(
    type: String?=null,
    radioId: String?=null,
    title: String?=null,
    bgColor: String?=null,
    buttons: List<ButtonServer>?=null,
    @SerializedName("bgImage") val bgImage:String?=null,
    @SerializedName("description") val description:String?=null,
    @SerializedName("discr") val discr:String?=null,
    @SerializedName("replay") val replay: ReplayServer?=null,
    @SerializedName("content") val content: ContentServer?=null,
    @SerializedName("supTitle") val supTitle:String?=null
): BlockServer(type, radioId, title, bgColor, buttons) {
    override fun toMobile(): BlockHighlight? {
        // The fallback color comes from app resources through SwitchApplication.get(), so the
        // application must already be running. It is used when backgroundColor is absent, and it
        // is handed to tryToParseColor as the fallback otherwise.
        val defaultColor = ResourcesCompat.getColor(SwitchApplication.get().resources, R.color.backgroundSearchExplorer, null)
        // A null radioId, or one that fails isNotNullNorBlank, yields null.
        return radioId?.let { rid ->
            if(rid.isNotNullNorBlank()) BlockHighlight(rid, title ?: "", supTitle ?: "", description ?: "", replay?.toMobile(), content?.toMobile(), backgroundColor?.let { bc -> bc.tryToParseColor(defaultColor) } ?: defaultColor, bgImage) else null
        }
    }

}
