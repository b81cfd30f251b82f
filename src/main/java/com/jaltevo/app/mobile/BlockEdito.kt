/*
 * Shows an editorial block as a single view item placed Alone. The whole block is passed along, so
 * the view reads the text, background and both optional buttons straight from it.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.vertical.EditoVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockEdito(
    override val radioId: String,
    val editoText: String,
    @ColorInt val backgroundColor: Int,
    val backgroundMessage: BackgroundMessage,
    val firstButton: Block.Button?,
    val secondButton: Block.Button?,
) : Block(radioId) {

    fun getViewItemList(): List<EditoVerticaleViewItem> {
        return listOf(
            EditoVerticaleViewItem(
                position = VerticaleViewItem.Position.Alone,
                edito = this
            )
        )
    }
}
