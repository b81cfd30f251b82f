package app.ixveVel.actions

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.ReplayNoDataVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

/**
 * Builds the three items of the thematic home block from [replays] and appends them to [itemsView].
 *
 * ### Algorithm
 * 1. Loop 3 times (one item per slot):
 *    - Take the i-th [Replay] from [replays] (none if the list is shorter)
 *    - Determine [VerticaleViewItem.Position]: [VerticaleViewItem.Position.Middle] for slots 0–1,
 *      [VerticaleViewItem.Position.End] for slot 2 (last)
 *    - Resolve the [Content] and its people from the presenter's caches
 *    - Take the current [Radio] from [VerticaleHomePresenter.liveRadioDisplay]
 *    - Append a [ReplayGenericVerticaleViewItem] when replay, content and radio are known,
 *      else a [ReplayNoDataVerticaleViewItem]
 * 2. Hand the full list to [ThematicReplaysUpdateCoroutine] on the main thread.
 */
suspend fun VerticaleHomePresenter.ReplayItemsBuilder(
    replays: List<Replay>,
    itemsView: MutableList<VerticaleViewItem>,
    indiceAdapter: Int
) {
    // Content and people caches held by the presenter
    val cacheRepMap = contentMap
    val cachePeopleMap = peopleMap

    // Always appends exactly three items, padding with placeholders so the block keeps a fixed
    // size. Two replays give Middle, Middle, then an End placeholder.
    repeat(3) {
        val replay = when {
            // Slots past the end of a shorter list get null and become placeholders. Replays
            // beyond the third are ignored.
            replays.size > it -> replays[it]
            else -> null
        }

        val position = when (it) {
            // Last slot is placed at the end
            2 -> VerticaleViewItem.Position.End
            else -> VerticaleViewItem.Position.Middle
        }

        if (replay != null) {
            // Null when there is no live radio display, which turns every filled slot into a
            // placeholder.
            val station = liveRadioDisplay?.radio

            // Resolve content and people from the caches
            val contentAssociated = cacheRepMap[replay.programId]
            // People ids not in the cache are dropped. Missing content or a null id list gives an
            // empty list, never null.
            val peoplesAssociated = contentAssociated?.peopleIdList?.mapNotNull {
                cachePeopleMap[it]
            } ?: emptyList()

            // Only content and radio are required. Missing people never downgrade the slot to a
            // placeholder.
            if (contentAssociated != null && station != null) {
                // Items are appended after whatever itemsView already holds; it is not cleared
                // here.
                itemsView.add(
                    ReplayGenericVerticaleViewItem(
                        position = position,
                        blockType = VerticaleViewItem.BlockType.ThematicHome,
                        theme = ReplayGenericVerticaleViewItem.Theme.Black,
                        backgroundColor = indiceAdapter,
                        replayGeneric = replay,
                        peopleList = peoplesAssociated,
                        radio = station,
                        content = contentAssociated,
                        hasBeenViewed = false
                    )
                )
            } else {
                // Content or radio missing — show a placeholder
                itemsView.add(
                    ReplayNoDataVerticaleViewItem(
                        position = position,
                        blockType = VerticaleViewItem.BlockType.ThematicHome,
                    )
                )
            }
        } else {
            // No replay for this slot — add a placeholder item
            itemsView.add(
                ReplayNoDataVerticaleViewItem(
                    position = position,
                    blockType = VerticaleViewItem.BlockType.ThematicHome,
                )
            )
        }
    }

    // Hand the built list over on the main thread
    withContextMain { ThematicReplaysUpdateCoroutine(this@ReplayItemsBuilder, itemsView) }
}
