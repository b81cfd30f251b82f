/*
 * A block that holds only a radio id; the live display data comes from the caller when rows are
 * built.
 */
package com.jaltevo.app.mobile

import com.jaltevo.app.vertical.LiveVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockLive(
    override val radioId: String
) : Block(radioId) {

    /**
     * Yields exactly one row at position Alone that wraps the given display.
     */
    fun getViewItemList(liveRadioDisplay: LiveRadioDisplay): List<LiveVerticaleViewItem> =
        listOf(
            LiveVerticaleViewItem(
                position = VerticaleViewItem.Position.Alone,
                liveRadioDisplay = liveRadioDisplay
            )
        )

}
