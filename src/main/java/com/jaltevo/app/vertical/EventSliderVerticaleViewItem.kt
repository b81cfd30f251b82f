/*
 * Groups an event slider block with the event items that it shows as cards.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockEventSlider

data class EventSliderVerticaleViewItem(
    override val position: Position,
    val event: BlockEventSlider,
    val cards: List<EventVerticaleViewItem>
) : VerticaleViewItem(position)
