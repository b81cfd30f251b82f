/*
 * Holds a next-schedule entry for the vertical list: a replaceable triple of schedule, people and
 * content, its block, and an optional block type.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockNextSchedule
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Schedule

data class NextScheduleVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType? = null,
    var nextSchedule: Triple<Schedule, List<People>, Content>,
    val blockNextSchedule: BlockNextSchedule
) : VerticaleViewItem(position)
