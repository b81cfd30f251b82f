/*
 * Maps a thematic-home block from the server into BlockThematicHome. It keeps the first button,
 * converts each thematic, and fills in defaults for missing strings and the background color.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockThematicHome
import com.google.gson.annotations.SerializedName

class BlockThematicHomeServer(
    radioId: String? = null,
    title: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    type: String? = null,
    bgColor: String? = null,
    @SerializedName("emptyTitle")
    val emptyTitle: String? = null,
    @SerializedName("emptySubtitle")
    val emptySubtitle: String? = null,
    @SerializedName("thematics")
    val thematicsList: List<ThematicServer>? = null,
    @SerializedName("discr")
    val discr: String? = null,
) : BlockServer(type, radioId, title, bgColor, buttons) {
    override fun toMobile(): BlockThematicHome {
        val defaultColor = "#181818".parseColor()
        val button = buttons?.firstOrNull()?.toMobile()
        // mapNotNull drops any thematic whose toMobile returns null, and a missing list becomes an
        // empty one, so the mobile model always gets a non-null list.
        val thematics = thematicsList
            ?.mapNotNull { it.toMobile() } ?: emptyList()

        // emptyTitle and emptySubtitle are passed through with empty-string defaults.
        return BlockThematicHome(
            radioId = radioId ?: "",
            title = title ?: "",
            backgroundColor = backgroundColor?.tryToParseColor(defaultColor) ?: defaultColor,
            button = button,
            thematicsList = thematics,
            emptyTitle = emptyTitle ?: "",
            emptySubtitle = emptySubtitle ?: "",
        )
    }
}
