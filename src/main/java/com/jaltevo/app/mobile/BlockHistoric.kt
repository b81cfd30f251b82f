/*
 * Builds the rows of a history block: an optional title row, up to nbDisplay replay rows, then an
 * optional button row. historicList is filled after construction and only read when
 * getViewItemList runs, so replays must be added before that call. Each replay row finds its
 * content through the replay's programId and its people through that content's id list.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.R
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockHistoric(
        override val radioId: String,
        val nbDisplay: Int,
        val title: String,
        @ColorInt val backgroundColor: Int,
        val button: Block.Button?
) : Block(radioId) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy, and a
     * copy starts with an empty list.
     */
    val historicList: MutableList<Replay> = arrayListOf()

    fun getViewItemList(
            peopleArray: Map<String, People>,
            contentArray: Map<String, Content>,
            radio: Radio
    ): List<VerticaleViewItem> {
        val viewItemList = mutableListOf<VerticaleViewItem>()

        val historic = historicList

        // An empty history gives an empty list, with no title row and no button row either.
        if (historic.isNotEmpty()) {
            if (!title.isBlank()) {
                viewItemList.add(
                        TitleVerticaleViewItem.fromResValue(
                                position = VerticaleViewItem.Position.Start,
                                blockType = VerticaleViewItem.BlockType.ReplayHistoric,
                                title = title,
                                titleColor = R.color.titleHistoricVerticale,
                                backgroundColor = R.color.backgroundHistoricVerticale
                        )
                )
            }

            // withIndex comes before take, so each index counts from the start of historicList; a
            // nbDisplay of zero shows no replays, and a negative one makes take throw.
            historic
                    .withIndex()
                    .take(nbDisplay)
                    .forEach { indexedValue ->
                        val index = indexedValue.index
                        val replay = indexedValue.value

                        // Position of the item inside the block, depending on the title, the button and its index
                        val position = when {
                            // Cases are tried in order; with no title and no button, a single
                            // replay, or any number with nbDisplay 1, gives one Alone row.
                            title.isBlank() && button == null && index == 0 && (historic.lastIndex == 0 || nbDisplay == 1) -> VerticaleViewItem.Position.Alone
                            title.isBlank() && index == 0 -> VerticaleViewItem.Position.Start
                            // Without a button, the last shown replay ends the block: for 5
                            // replays and nbDisplay 3, index 2 is End; for 2 replays and nbDisplay
                            // 3, index 1 is End.
                            button == null && historic.lastIndex == index -> VerticaleViewItem.Position.End
                            button == null && index == nbDisplay - 1 -> VerticaleViewItem.Position.End
                            else -> VerticaleViewItem.Position.Middle
                        }

                        val replayContent = contentArray[replay.programId]
                        val replayContentPeopleIdList = replayContent?.peopleIdList

                        // People ids with no entry in peopleArray are skipped; missing content or
                        // a null id list gives no people.
                        val peopleList = if (replayContent != null && replayContentPeopleIdList != null) {
                            replayContentPeopleIdList.mapNotNull { peopleArray[it] }
                        } else {
                            listOf<People>()
                        }

                        // A replay whose programId has no content in contentArray gets no row.
                        if (replayContent != null) {
                            val replayVerticalItemBlock = ReplayGenericVerticaleViewItem(
                                    position = position,
                                    blockType = VerticaleViewItem.BlockType.ReplayHistoric,
                                    theme = ReplayGenericVerticaleViewItem.Theme.Dark,
                                    backgroundColor = backgroundColor,
                                    replayGeneric = replay,
                                    peopleList = peopleList,
                                    radio = radio,
                                    content = replayContent,
                                    hasBeenViewed = true
                            )

                            viewItemList.add(replayVerticalItemBlock)
                        }
                    }

            // The button row, when present, always closes the block as End, so no replay row is
            // marked End in that case.
            if (button != null) {
                viewItemList.add(
                        ButtonVerticaleViewItem.fromResValue(
                                position = VerticaleViewItem.Position.End,
                                blockType = VerticaleViewItem.BlockType.ReplayHistoric,
                                backgroundColor = R.color.backgroundHistoricVerticale,
                                button = button
                        )
                )
            }
        }

        return viewItemList
    }
}
