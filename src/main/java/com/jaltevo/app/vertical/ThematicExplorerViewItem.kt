package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.ThematicExplorer

/**
 * One row always pairing exactly two explorers; neither half may be null.
 */
data class ThematicExplorerViewItem(
    override val position: Position,
    @ColorInt val backgroundColor: Int,
    val thematicExplorer: Pair<ThematicExplorer, ThematicExplorer>,
) : VerticaleViewItem(position)
