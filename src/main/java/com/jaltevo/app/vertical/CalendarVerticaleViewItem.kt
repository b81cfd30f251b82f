/*
 * Carries a calendar block and its position for a vertical list row.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockCalendar

data class CalendarVerticaleViewItem(
    override val position: Position,
    val calendar: BlockCalendar
) : VerticaleViewItem(position)
