/*
 * Builds the mobile BlockLive from a server block, keeping only radioId; title, colour and buttons
 * are accepted but not carried over.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.BlockLive

class BlockLiveServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer?>? = null
) : BlockServer(
    type,
    radioId,
    title,
    bgColor,
    buttons) {
    override fun toMobile(): BlockLive {
        return BlockLive(
            radioId ?: "",
        )
    }



}
