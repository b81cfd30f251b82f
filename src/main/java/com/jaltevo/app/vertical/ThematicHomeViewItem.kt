/*
 * Describes a row of up to two thematics, handing position and block type to the base item.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Thematic

data class ThematicHomeViewItem(
    override val position: Position,
    override val blockType: BlockType,
    @ColorInt val backgroundColor: Int,
    val thematic: PairThematic,
) : VerticaleViewItem(
    position = position,
    blockType = blockType
) {
    /**
     * secondThematic may be null, leaving a single thematic.
     */
    data class PairThematic(
        val firstThematic: Thematic,
        val secondThematic: Thematic?,
    )
}
