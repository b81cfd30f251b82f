/*
 * Pairs a single event block with its Position in the vertical list.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockEvent

data class EventVerticaleViewItem (
    override val position: Position,
    val event: BlockEvent
) : VerticaleViewItem(position)
