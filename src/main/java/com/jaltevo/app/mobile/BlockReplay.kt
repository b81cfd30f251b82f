/*
 * Turns a replay block into the ordered rows of a vertical list: an optional title row, one row
 * per replay whose program is found in the content map, and an optional closing button row. Each
 * replay is joined with its content and with the people named in that content's id list. Each row
 * gets a Start, Middle or End position, which marks where it sits in the block.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.Position

data class BlockReplay(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Button?,
    val replayList: MutableList<Replay>
) : Block(radioId = radioId) {

    fun getViewItemList(
        peopleArray: Map<String, People>,
        contentArray: Map<String, Content>,
        radio: Radio
    ): List<VerticaleViewItem> {
        val viewItemList =mutableListOf<VerticaleViewItem>()
        // An empty replay list yields no rows at all, even when a title or button is set.
        if (replayList.isNotEmpty()) {
            if (!title.isBlank()) {
                val titleVerticaleViewItem = TitleVerticaleViewItem.fromResValue(
                    Position.Start,
                    title = title,
                    titleColor = R.color.titleReplayVerticale,
                    backgroundColor = R.color.backgroundReplayVerticale
                )
                viewItemList += titleVerticaleViewItem
            }

            // Position comes from the index in replayList. With a blank title the first replay
            // opens the block, and the last one closes it only when there is no button. Example: a
            // blank title, one replay and no button give Start, because the first branch wins.
            replayList.forEachIndexed { index, replay ->
                val position = if (title.isBlank() && index == 0) {
                    Position.Start
                } else if (index == replayList.size - 1 && button == null) {
                    Position.End
                } else {
                    Position.Middle
                }
                // A replay whose programId has no entry in contentArray adds no row; people ids
                // with no match in peopleArray are dropped.
                val content = contentArray[replay.programId]
                val replayPeopleList = content?.peopleIdList?.mapNotNull { peopleArray[it] } ?: emptyList()

                if (content != null) {
                    viewItemList += ReplayGenericVerticaleViewItem(
                        position,
                        theme = ReplayGenericVerticaleViewItem.Theme.Light,
                        backgroundColor = backgroundColor,
                        replayGeneric = replay,
                        peopleList = replayPeopleList,
                        radio = radio,
                        content = content,
                        hasBeenViewed = false
                    )
                }
            }

            if (button != null) {
                val buttonVerticaleViewItem = ButtonVerticaleViewItem.fromResValue(
                    Position.End,
                    button = button,
                    backgroundColor = R.color.backgroundReplayVerticale
                )
                viewItemList += buttonVerticaleViewItem
            }
        }
        return viewItemList
    }
}
