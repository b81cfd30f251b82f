/*
 * Turns the page's blocks into one flat list of view items for the vertical adapter. Each block is
 * dispatched by its type to its own getViewItemList, which receives only the data that type needs.
 * A block whose required data is missing adds nothing instead of failing. In explorer mode a radio
 * selector header comes first. Blocks keep their input order, and each block's items stay
 * together.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.BlockCalendar
import com.jaltevo.app.mobile.BlockContent
import com.jaltevo.app.mobile.BlockEdito
import com.jaltevo.app.mobile.BlockEvent
import com.jaltevo.app.mobile.BlockEventSlider
import com.jaltevo.app.mobile.BlockHighlight
import com.jaltevo.app.mobile.BlockHistoric
import com.jaltevo.app.mobile.BlockInsert
import com.jaltevo.app.mobile.BlockLive
import com.jaltevo.app.mobile.BlockNews
import com.jaltevo.app.mobile.BlockNewsletter
import com.jaltevo.app.mobile.BlockNextSchedule
import com.jaltevo.app.mobile.BlockQect
import com.jaltevo.app.mobile.BlockReplay
import com.jaltevo.app.mobile.BlockSpecialInsert
import com.jaltevo.app.mobile.BlockThematicExplorer
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.mobile.BlockTimeReplayPodcast
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.User

class VerticalViewItemFactory {
    /**
     * user has no default and must be passed, but it may be null. Every other input defaults to
     * absent.
     */
    suspend fun buildItemViewList(
        isExplorer: Boolean = false,
        blockList: List<Block>,
        liveRadioDisplay: LiveRadioDisplay? = null,
        radio: Radio? = null,
        radiosList: List<Radio>? = null,
        nextSchedule: Triple<Schedule, List<People>, Content>? = null,
        songRecentlyPlayedList: List<SongPlayed>? = null,
        peopleList: Map<String, People>? = null,
        contentList: Map<String, Content>? = null,
        contentSubscribedList: List<SubscriptionContent>? = null,
        user: User?
    ): List<VerticaleViewItem> {
        val itemList = mutableListOf<VerticaleViewItem>()

        // The header needs both isExplorer and a non-null radiosList. An empty radiosList still
        // produces a header.
        if (isExplorer && radiosList != null) {
            itemList.add(
                RadioSelectorViewItem(
                    position = VerticaleViewItem.Position.Header,
                    radioList = radiosList
                )
            )
        }

        // The when has no else branch and is used as a value, so it compiles only while it covers
        // every Block subtype. Adding a subtype needs a new branch here.
        blockList.forEach { block ->
            itemList.addAll(
                when (block) {
                    is BlockLive ->
                        liveRadioDisplay?.let { liveRadioDisplay ->
                            block.getViewItemList(liveRadioDisplay = liveRadioDisplay)
                        } ?: listOf()

                    is BlockNextSchedule -> {
                        // Without a next schedule the block is skipped.
                        nextSchedule?.let { schedule ->
                            block.getViewItemList(nextSchedule = schedule)
                        } ?: listOf()
                    }

                    is BlockContent -> {
                        // People and subscriptions must both be present. contentList and radio
                        // play no part in this branch.
                        if (peopleList != null && contentSubscribedList != null) {
                            block.getViewItemList(
                                peopleList = peopleList,
                                contentSubscribedList = contentSubscribedList
                            )
                        } else listOf()
                    }

                    is BlockReplay -> {
                        // Replay blocks need radio, people and content together; if any of the
                        // three is null, the block is skipped.
                        if (radio != null && peopleList != null && contentList != null) {
                            block.getViewItemList(
                                peopleArray = peopleList,
                                contentArray = contentList,
                                radio = radio
                            )
                        } else listOf()
                    }

                    is BlockHistoric -> {
                        // Same three requirements as BlockReplay.
                        if (radio != null && peopleList != null && contentList != null) {
                            block.getViewItemList(
                                peopleArray = peopleList,
                                contentArray = contentList,
                                radio = radio
                            )
                        } else listOf()
                    }

                    is BlockQect -> {
                        // The list is passed even when null. The live and schedule branches
                        // instead skip their block when their data is null.
                        block.getViewItemList(songRecentlyPlayedList = songRecentlyPlayedList)
                    }

                    is BlockEdito -> {
                        // These blocks build their items from their own data alone.
                        block.getViewItemList()
                    }

                    is BlockEvent -> {
                        block.getViewItemList()
                    }

                    is BlockEventSlider -> {
                        block.getViewItemList()
                    }

                    is BlockNews -> {
                        block.getViewItemList()
                    }

                    is BlockThematicExplorer -> {
                        block.getViewItemList()
                    }

                    is BlockHighlight -> {
                        block.getViewItemList()
                    }

                    is BlockSpecialInsert -> {
                        block.getViewItemList()
                    }

                    is BlockInsert -> {
                        block.getViewItemList()
                    }

                    is BlockCalendar -> {
                        block.getViewItemList()
                    }

                    is BlockAstro -> {
                        // user is passed even when null.
                        block.getViewItemList(user = user)
                    }

                    is BlockNewsletter -> {
                        // The newsletter counts as activated only when the user has a subscription
                        // whose communication slug equals the block newsletter's slug and whose
                        // enabled is true. A null user, no match or a null enabled all give false.
                        // When both slugs are null they compare equal, so the first subscription
                        // with a null slug matches.
                        val communicationEnabled = user?.communicationSubscriptions?.firstOrNull { communicationUser ->
                            communicationUser.communication?.slug == block.newsletter?.slug
                        }?.enabled == true

                        block.getViewItemList(isActivated = communicationEnabled)
                    }

                    is BlockThematicHome -> {
                        // Unlike the replay branch, the possibly null user, maps and radio are
                        // passed without checks.
                        block.getViewItemList(
                            user = user,
                            peopleArray = peopleList,
                            contentArray = contentList,
                            radio = radio
                        )
                    }

                    is BlockTimeReplayPodcast -> {
                        block.getViewItemList()
                    }

                    is BlockWebRadioListing -> {
                        // radiosList is passed outside explorer mode too, and may be null.
                        block.getViewItemList(radioList = radiosList)
                    }
                }
            )
        }

        // The mutable list is returned typed as a read-only List.
        return itemList
    }
}
