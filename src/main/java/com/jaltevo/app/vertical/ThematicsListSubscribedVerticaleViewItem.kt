/*
 * Holds one row's list of thematics, plus its block type and background colour, on top of the base
 * item's position.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Thematic

data class ThematicsListSubscribedVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType,
    @ColorInt val backgroundColor: Int,
    val thematicsListSubscribed: List<Thematic>,
) : VerticaleViewItem(
    position = position
)
