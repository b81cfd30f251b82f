/*
 * Holds a highlight block's texts, optional replay and content, colour and optional background
 * image, and turns them into one item for a vertical list.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.vertical.HighlightViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockHighlight(
        override val radioId: String,
        val title: String,
        val supTitle: String,
        val description: String,
        val replay: Replay?,
        val content: Content?,
        @ColorInt val backgroundColor: Int,
        val backgroundImage: String? = null
) : Block(radioId) {
    /**
     * Always returns one HighlightViewItem positioned Alone; the arguments are passed by position,
     * so their order must follow the HighlightViewItem constructor.
     */
    fun getViewItemList(): List<VerticaleViewItem> {
        return listOf(
                HighlightViewItem(
                        VerticaleViewItem.Position.Alone,
                        title,
                        supTitle,
                        description,
                        replay,
                        content,
                        backgroundColor,
                        backgroundImage
                )
        )
    }
}
