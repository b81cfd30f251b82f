/*
 * Maps a server block with a display count into the mobile BlockQect, filling each missing value
 * with a default.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.DefaultValue
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockQect
import com.google.gson.annotations.SerializedName

class BlockQectServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("nbDisplay") val nbDisplay: Int? = null
) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockQect {
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        // Used both as the fallback handed to tryToParseColor and when backgroundColor is null.
        val backgroundColorDefault = Color.parseColor("#003F66")
        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // A null nbDisplay takes the shared value from DefaultValue rather than a number fixed
        // here.
        return BlockQect(
            radioId ?: "",
            nbDisplay ?: DefaultValue.nbDisplayRecentlyPlayedQect,
            title ?: "",
            propBgColor,
            button)
    }




}
