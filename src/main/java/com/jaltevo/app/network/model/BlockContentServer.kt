/*
 * Maps a Gson-parsed content block to the mobile BlockContent and replaces each absent value with
 * a default: empty strings, empty collections, a #181818 background and 0.6 opacity.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockContent
import com.jaltevo.app.mobile.CarouselItem
import com.google.gson.annotations.SerializedName

class BlockContentServer(
    type: String?=null,
    radioId: String?=null,
    title: String?=null,
    bgColor: String?=null,
    buttons: List<ButtonServer>?=null,
    @SerializedName("nbRow") val nbRow: Int?=null,
    @SerializedName("carousel") val carousel:List<List<CarouselItemServer>>?=null,
    @SerializedName("carouselOverride") val carouselOverride:Map<String,CarouselOverride>?=null,
    @SerializedName("bgOpacity") val backgroundOpacity:Float?=null

): BlockServer(type, radioId, title, bgColor, buttons) {
    override fun toMobile(): BlockContent {
    val button = buttons?.firstOrNull()?.toMobile()
    var bgColor = Color.parseColor("#181818")
    val rid = radioId ?: ""
    // Only the exact ContentVertical key picks the vertical type; null or any other type falls
    // back to Content.
    val blockType =  if(type == BlockServer.Type.ContentVertical.jsonKey) BlockContent.Type.ContentVertical else BlockContent.Type.Content
    val titleToDisplay =  title ?: ""
    backgroundColor?.let {
        bgColor = it.tryToParseColor(bgColor)
    }

    // Gson can leave nulls inside lists, so both rows and items are filtered before each item is
    // converted.
    val carousel = carousel?.filterNotNull()?.map { list -> list.filterNotNull().map { item-> item.toMobile() as CarouselItem } } ?: listOf()

    return BlockContent(rid, blockType, titleToDisplay, bgColor, button, carousel, carouselOverride ?: mapOf(), backgroundOpacity ?: .6f)
    }
}
