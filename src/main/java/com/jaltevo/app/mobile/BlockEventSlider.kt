/*
 * Wraps an event slider block, with its title, colours, themes, optional button and event cards,
 * into a single item for a vertical list.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.vertical.EventSliderVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockEventSlider(
        override val radioId: String,
        val title: String,
        @ColorInt val backgroundColor: Int,
        val backgroundOpacity: Float,
        val button: Block.Button?,
        val backgroundTheme: Int,
        val textTheme: Int,
        val cards: List<BlockEvent>
) : Block(radioId) {
    /**
     * Returns one item positioned Alone; each card supplies only the first item of its own list,
     * and first() throws if a card's list is empty.
     */
    fun getViewItemList(): List<EventSliderVerticaleViewItem> {
        return listOf(
                EventSliderVerticaleViewItem(
                        position = VerticaleViewItem.Position.Alone,
                        event = this,
                        cards = cards.map { it.getViewItemList().first() }
                )
        )
    }
}
