/*
 * Builds the vertical view items for a thematic home block, choosing one of two layouts. With no
 * user, or when none of the block's thematics has a slug in ThematicManager's subscribed list, it
 * shows every thematic in pairs between the empty-state title, the optional button and the
 * empty-state subtitle. Otherwise it marks the first subscribed thematic as checked and fetches
 * its latest replays. It then shows a title with a settings action, the row of subscribed
 * thematics and up to three replay slots, resolved against the content, people and radio maps.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.ReplayNoDataVerticaleViewItem
import com.jaltevo.app.vertical.SubtitleVerticaleViewItem
import com.jaltevo.app.vertical.ThematicHomeViewItem
import com.jaltevo.app.vertical.ThematicsListSubscribedVerticaleViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockThematicHome(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?,
    val thematicsList: List<Thematic>,
    val emptyTitle: String,
    val emptySubtitle: String,
) : Block(radioId) {

    suspend fun getViewItemList(user: User?, peopleArray: Map<String, People>?, contentArray: Map<String, Content>?, radio: Radio?): List<VerticaleViewItem> {

        // An empty thematic list yields no items at all, not even the empty-state title.
        if (thematicsList.isEmpty()) {
            return listOf()
        }

        // True when any thematic's slug appears in the subscribed slug list. Passing this check
        // guarantees that the filtered list in the subscribed branch is non-empty, so indexing its
        // first element cannot throw.
        val hasThematycAtLeastOneSubscribed = thematicsList.any { t -> ThematicManager.getAllThematicsSubscribedSlugList().any { sub -> sub == t.slug } }

        // A null user always gets the discovery layout, even if subscriptions exist.
        if (user == null || !hasThematycAtLeastOneSubscribed) {
            val list = mutableListOf<VerticaleViewItem>()

            if (emptyTitle.isNotEmptyNorBlank()) {
                list.add(
                    TitleVerticaleViewItem(
                        position = VerticaleViewItem.Position.Start,
                        blockType = VerticaleViewItem.BlockType.ThematicHome,
                        title = emptyTitle,
                        titleColor = SwitchApplication.get().color(R.color.titleContentVerticale),
                        backgroundColor = backgroundColor,
                    )
                )
            }
            // Steps by two so each row holds two thematics. With an odd count the last row's
            // second slot is null, e.g. five thematics give the rows (0,1), (2,3) and (4,null).
            for (i in thematicsList.indices step 2) {
                list.add(ThematicHomeViewItem(
                    position = VerticaleViewItem.Position.Middle,
                    blockType = VerticaleViewItem.BlockType.ThematicHome,
                    backgroundColor = backgroundColor,
                    ThematicHomeViewItem.PairThematic(
                        firstThematic = thematicsList[i],
                        secondThematic = thematicsList.getOrNull(i+1),
                    )
                ))
            }
            // The button sits between the thematic rows and the subtitle. Without a non-blank
            // subtitle, no item takes the End position.
            if (button != null) {
                list.add(
                    ButtonVerticaleViewItem(
                        position = VerticaleViewItem.Position.Middle,
                        blockType = VerticaleViewItem.BlockType.ThematicHome,
                        backgroundColor = backgroundColor,
                        button = button
                    )
                )
            }
            if (emptySubtitle.isNotEmptyNorBlank()) {
                list.add(SubtitleVerticaleViewItem(
                    position = VerticaleViewItem.Position.End,
                    blockType = VerticaleViewItem.BlockType.ThematicHome,
                    subtitle = emptySubtitle,
                    subtitleColor = SwitchApplication.get().color(R.color.subtitleContentVerticale),
                    backgroundColor = backgroundColor
                ))
            }

            return list
        } else {
            val list = mutableListOf<VerticaleViewItem>()

            val allThematicsSubscribedSlugList = ThematicManager.getAllThematicsSubscribedSlugList()
            // Keeps the block's own order, not the subscription order, so the first block thematic
            // that is subscribed becomes the checked one.
            val thematicsSubscribedList = thematicsList.filter { t -> allThematicsSubscribedSlugList.contains(t.slug) }

            // Checks only the first subscribed thematic and resets all others to false, changing
            // the Thematic objects held in thematicsList.
            thematicsSubscribedList.forEachIndexed { index, t ->
                t.isChecked = index == 0
            }
            // Replays are fetched for the checked thematic only. A null query is sent as an empty
            // string.
            val replays = ThematicManager.fetchLastReplaysForCheckedThematic(radioId, thematicsSubscribedList[0].query ?: "")

            if (title.isNotEmptyNorBlank()) {
                list.add(
                    TitleVerticaleViewItem(
                        position = VerticaleViewItem.Position.Start,
                        blockType = VerticaleViewItem.BlockType.ThematicHome,
                        title = title,
                        buttonImage = R.drawable.ic_settings,
                        buttonAction = VerticaleViewItem.ButtonAction.Thematic,
                        titleColor = SwitchApplication.get().color(R.color.titleContentVerticale),
                        backgroundColor = backgroundColor,
                    )
                )
            }
            // Tests the full subscribed slug list rather than the filtered list. In this branch it
            // is non-empty, because the guard above found a match.
            if (allThematicsSubscribedSlugList.isNotEmpty()) {
                list.add(ThematicsListSubscribedVerticaleViewItem(
                    position = VerticaleViewItem.Position.Middle,
                    blockType = VerticaleViewItem.BlockType.ThematicHome,
                    backgroundColor = backgroundColor,
                    thematicsListSubscribed = thematicsSubscribedList
                ))
            }
            // Always runs three times, and slot 2 takes the End position. A missing replay, or a
            // null replays list, becomes a no-data placeholder, e.g. two replays give two replay
            // items and one placeholder at End.
            for (i in 0..2) {
                replays?.getOrNull(i).also { replay ->

                    val position = if (i == 2) VerticaleViewItem.Position.End else VerticaleViewItem.Position.Middle

                    if (replay != null) {

                        val content = contentArray?.get(replay.programId)
                        // People ids that are absent from peopleArray are dropped. When the
                        // content is unknown, the list is empty.
                        val peopleList = content?.peopleIdList?.map { peopleArray?.get(it) }?.mapNotNull { it } ?: listOf()

                        // A replay whose program is missing from contentArray, or any replay when
                        // radio is null, adds nothing, so that slot is left out rather than shown
                        // as no-data.
                        if (content != null && radio != null) {

                            list.add(
                                ReplayGenericVerticaleViewItem(
                                    position = position,
                                    blockType = VerticaleViewItem.BlockType.ThematicHome,
                                    theme = ReplayGenericVerticaleViewItem.Theme.Black,
                                    backgroundColor = backgroundColor,
                                    replayGeneric = replay,
                                    peopleList = peopleList,
                                    radio = radio,
                                    content = content,
                                    hasBeenViewed = false,
                                )
                            )
                        }
                    } else {
                        list.add(
                            ReplayNoDataVerticaleViewItem(
                                position = position,
                                blockType = VerticaleViewItem.BlockType.ThematicHome
                            )
                        )
                    }
                }
            }
            return list
        }
    }
}
