package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Block

/**
 * One row always holding exactly two buttons; neither may be null.
 */
data class ThematicExplorerButtonViewItem(
    override val position: Position,
    @ColorInt val backgroundColor: Int,
    val buttonThematicExplorer: Pair<Block.Button, Block.Button>,
) : VerticaleViewItem(position)
