/*
 * Replay list entry with no data, holding only a position and an optional block type.
 */
package com.jaltevo.app.vertical

data class ReplayNoDataVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType? = null,
): VerticaleViewItem(position)
