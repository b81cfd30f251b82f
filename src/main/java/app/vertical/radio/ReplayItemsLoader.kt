/*
 * Turns the first three replays into view items appended to the caller's list, looking up each
 * replay's program and people in maps fetched once, then passes the list to the thematic replay
 * update.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.ReplayNoDataVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleRadioPresenter
import com.jaltevo.app.vertical.VerticaleViewItem

/**
 * Construit les trois items replay du bloc vertical à partir des contenus et des personnes
 * du ScheduleManager (un item no-data pour chaque position sans replay), puis publie
 * la liste sur le thread principal.
 */
internal suspend fun loadReplayItems(
    replays: List<Replay>,
    presenter: VerticaleRadioPresenter,
    items: MutableList<VerticaleViewItem>,
    replayBlockNumber: Int,
) {
    val programsById = ScheduleManager.getContent()
    val peopleById = ScheduleManager.getPeople()

    for (position in 0..2) {
        val replay = replays.getOrNull(position)
        // Only the third slot is End. With one replay, slot 0 gets a replay item, and slots 1 and
        // 2 get no-data items, first Middle, then End.
        val itemPosition =
            if (position == 2) VerticaleViewItem.Position.End else VerticaleViewItem.Position.Middle
        if (replay != null) {
            val radio = presenter.radioDisplay?.radio
            val content = programsById[replay.programId]
            // Unknown people ids are dropped, and missing content yields an empty list.
            val people = content?.peopleIdList?.mapNotNull { peopleById[it] }.orEmpty()

            // If the program or the presenter's radio is missing, this slot adds nothing, not even
            // a no-data item, so the block can hold fewer than three items.
            if (content != null && radio != null) {
                items.add(
                    ReplayGenericVerticaleViewItem(
                        itemPosition,
                        VerticaleViewItem.BlockType.ThematicHome,
                        ReplayGenericVerticaleViewItem.Theme.Black,
                        replayBlockNumber,
                        replay,
                        people,
                        radio,
                        content,
                        false,
                    )
                )
            }
        } else {
            items.add(ReplayNoDataVerticaleViewItem(itemPosition, VerticaleViewItem.BlockType.ThematicHome))
        }
    }

    withContextMain { updateThematicReplaysCoroutine(presenter, items) }
}
