/*
 * Row model wrapping a BlockInsert at a position in the vertical list.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockInsert

data class InsertVerticalViewItem(
    override val position: Position,
    val insert: BlockInsert
) : VerticaleViewItem(position) {
}
