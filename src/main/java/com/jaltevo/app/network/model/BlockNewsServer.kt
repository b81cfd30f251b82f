/*
 * Converts a news block and its list of latest articles into the mobile BlockNews, using white
 * when no background colour is given.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockNews
import com.google.gson.annotations.SerializedName

class BlockNewsServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("lastNews") val lastNewsList: List<NewsServer>? = null
) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockNews {
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        val backgroundColorDefault = Color.WHITE
        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // A null lastNewsList yields an empty list, so the mobile side never has to null-check it.
        return BlockNews(
            radioId ?: "",
            title ?: "",
            propBgColor,
            button,
            lastNewsList?.map { it.toMobile() }.orEmpty(),
        )
    }

    /**
     * Holds an image path read from the JSON key path as url.
     */
    class ImageArticleServer(
        @SerializedName("path") val url : String? = null
    )

}
