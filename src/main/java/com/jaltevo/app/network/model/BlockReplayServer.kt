/*
 * Converts a replay block and its recent replays into the mobile BlockReplay, defaulting the
 * colour, identifiers and button when the server omits them.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockReplay
import com.google.gson.annotations.SerializedName

class BlockReplayServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null,
    @SerializedName("lastReplays") val lastReplays : List<ReplayServer?>? = null

) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockReplay {
        // Only the first button counts.
        val button = if (!buttons.isNullOrEmpty()) buttons?.first()?.toMobile() else null
        val backgroundColorDefault = Color.parseColor("#F2F2F2")
        val propBgColor = backgroundColor?.tryToParseColor(backgroundColorDefault) ?: backgroundColorDefault
        // Null entries are dropped before mapping, so [a, null, b] yields two items; a null list
        // becomes an empty mutable list.
        return BlockReplay(
            radioId ?: "",
            title ?: "",
            propBgColor,
            button,
            lastReplays?.filterNotNull()?.map { it.toMobile() }.orEmpty().toMutableList()
        )
    }



}
