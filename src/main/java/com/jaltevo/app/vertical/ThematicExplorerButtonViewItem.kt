package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Block

/**
 * One row holding two buttons; the second is null on the last row of an odd count.
 */
data class ThematicExplorerButtonViewItem(
    override val position: Position,
    @ColorInt val backgroundColor: Int,
    val buttonThematicExplorer: Pair<Block.Button, Block.Button?>,
) : VerticaleViewItem(position)
