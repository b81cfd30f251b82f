/*
 * Wraps the whole special-insert block, with its image, logo, picto, optional countdown, label and
 * button, into a single header-position row that is handed the block itself.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.vertical.SpecialInsertVerticalViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.Position

data class BlockSpecialInsert(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val imageBackground: String,
    val button: Button?,
    val logo: String,
    val picto: String,
    val countdown: String?,
    val label: Tag?
) : Block(radioId = radioId) {

    fun getViewItemList(): List<SpecialInsertVerticalViewItem> {
        return listOf(
            SpecialInsertVerticalViewItem(
                Position.Header,
                this
            )
        )
    }
}
