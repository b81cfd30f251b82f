/*
 * Models the next-schedule block and turns it into a one-item vertical list, together with a
 * schedule, its people and content supplied by the caller.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.vertical.NextScheduleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockNextSchedule(
    override val radioId: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?,
    val backgroundMessage: BackgroundMessage
) : Block(radioId) {

    /**
     * The triple is passed through as is, and the single item is positioned Alone.
     */
    fun getViewItemList(nextSchedule: Triple<Schedule, List<People>, Content>): List<NextScheduleVerticaleViewItem> =
        listOf(
            NextScheduleVerticaleViewItem(
                VerticaleViewItem.Position.Alone,
                nextSchedule = nextSchedule,
                blockNextSchedule = this
            )
        )
}
