package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.ThematicExplorer

/**
 * One row pairing two explorers; the second is null on the last row of an odd count.
 */
data class ThematicExplorerViewItem(
    override val position: Position,
    @ColorInt val backgroundColor: Int,
    val thematicExplorer: Pair<ThematicExplorer, ThematicExplorer?>,
) : VerticaleViewItem(position)
