/*
 * Holds a calendar block's content and wraps the whole block as one standalone vertical list item.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.vertical.CalendarVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockCalendar(
    override val radioId: String,
    val title: String,
    @ColorInt
    val backgroundColor: Int,
    @ColorInt
    val backgroundCardColor: Int,
    val supTitle: String,
    val moreLabel: String,
    val events: List<Block.Event>,
    val imageBackground: String,
    val button: Block.Button?
) : Block(radioId) {

    /**
     * Always returns a one-element list, passing the block itself so the item can read every
     * field.
     */
    fun getViewItemList() : List<CalendarVerticaleViewItem>{
        return listOf(CalendarVerticaleViewItem(VerticaleViewItem.Position.Alone
            , this))
    }
}
