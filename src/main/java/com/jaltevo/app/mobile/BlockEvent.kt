/*
 * Holds the text, image, theme and button settings of an event block and shows it as one view item
 * placed Alone. The whole block is passed along, so the view item reads these fields straight from
 * it.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.vertical.EventVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockEvent(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val supTitle: String,
    val subTitle: String,
    val layout: String,
    val imageBackground: String,
    val backgroundOpacity: Float,
    val button: Block.Button?,
    val backgroundTheme: Int,
    val textTheme: Int,
    val bgCardColor: Int
) : Block(radioId) {

    fun getViewItemList(): List<EventVerticaleViewItem> {
        return listOf(
            EventVerticaleViewItem(
                position = VerticaleViewItem.Position.Alone,
                event = this
            )
        )
    }
}
