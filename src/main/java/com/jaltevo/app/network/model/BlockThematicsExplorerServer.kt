/*
 * Converts a thematics-explorer block into BlockThematicExplorer. The block's toMobile converts
 * its first button, every thematic entry through the nested ThematicExplorerServer, and each
 * category button, then leaves out the entries that come back null.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockThematicExplorer
import com.jaltevo.app.mobile.ThematicExplorer
import com.google.gson.annotations.SerializedName

class BlockThematicsExplorerServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    @SerializedName("thematics")
    val thematicsList: List<ThematicExplorerServer?>? = null,
    @SerializedName("categories")
    val categoryList: List<BlockServer.ButtonServer?>? = null,
) : BlockServer(type, radioId, title, bgColor, buttons) {
    override fun toMobile(): BlockThematicExplorer {
        val defaultColor = "#181818".parseColor()
        val button = buttons?.firstOrNull()?.toMobile()
        // Both the list and its items may be null, and null items and entries whose conversion
        // returns null are removed. For example, an entry with a query, a null item and an entry
        // without a query give one ThematicExplorer.
        val mobileThematics = thematicsList?.mapNotNull { it?.toMobile() } ?: emptyList()
        // Categories reuse the ButtonServer conversion with the same null filtering.
        val mobileCategories = categoryList?.mapNotNull { it?.toMobile() } ?: emptyList()

        return BlockThematicExplorer(
            radioId = radioId ?: "",
            title = title ?: "",
            backgroundColor = backgroundColor?.tryToParseColor(defaultColor) ?: defaultColor,
            button = button,
            thematicExplorerList = mobileThematics,
            categoryList = mobileCategories,
        )
    }

    class ThematicExplorerServer(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("theme")
        val theme: ThemeServer? = null,
        @SerializedName("categorizable")
        val categorizable: CategorizableServer? = null,
        @SerializedName("query")
        val query: String? = null,
    ) : ServerModel {
        /**
         * Returns null when query is missing, which the outer mapNotNull uses to skip this entry.
         * A missing label becomes an empty title.
         */
        override fun toMobile(): ThematicExplorer? {
            // The color is parsed before the query check, so this runs even for entries that are
            // then dropped.
            val explorerColor = color.parseColor()
            // An explorer entry without a query cannot be shown
            val explorerQuery = query ?: return null
            return ThematicExplorer(
                title = label ?: "",
                color = explorerColor,
                theme = theme?.toMobile(),
                categorizable = categorizable?.toMobile(),
                query = explorerQuery,
            )
        }
    }
}
