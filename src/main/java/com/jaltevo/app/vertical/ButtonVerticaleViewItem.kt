/*
 * Holds a vertical-list row's background colour, already resolved to a colour int, together with
 * its button.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color
import com.jaltevo.app.mobile.Block

data class ButtonVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType? = null,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button
) : VerticaleViewItem(position,blockType) {
    companion object {
        /**
         * Resolves the colour resource id through the color extension into the colour int that the
         * constructor stores.
         */
        fun fromResValue(
            position: Position,
            blockType: BlockType? = null,
            @ColorRes backgroundColor: Int,
            button: Block.Button
        ) = ButtonVerticaleViewItem(
            position,
            blockType,
            SwitchApplication.get().color(backgroundColor),
            button
        )
    }
}
