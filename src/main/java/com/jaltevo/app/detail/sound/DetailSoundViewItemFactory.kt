/*
 * Builds the ordered rows of the sound detail screen from a master replay, the other replays, the
 * parent content, a people lookup and recommendation lists. The summary row always comes first. A
 * replay section follows only when replayList is non-empty: an optional title, up to three replays
 * in the content's format, then a "see all" button. A "Pour vous" section follows only when
 * superContentList is non-empty: a title, one carousel per inner list, then an explorer button.
 * People ids with no entry in peopleArray are dropped everywhere.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

object DetailSoundViewItemFactory {

    fun buildViewItemList(
            masterReplay: Replay,
            replayList: List<Replay>,
            content: Content,
            peopleArray: Map<String, People>,
            superContentList: List<List<Content>>,
            radio: Radio,
            contentSubscribedList: List<SubscriptionContent>
    ): List<DetailSoundViewItem> {
        val viewItemList = mutableListOf<DetailSoundViewItem>()
        // mapNotNull keeps the order of peopleIdList and skips ids with no entry in peopleArray,
        // so the list may be shorter or empty.
        val peopleList = content.peopleIdList.mapNotNull { peopleArray[it] }

        // Summary
        viewItemList.add(
                DetailSoundViewItemSummaryContent(
                        summary = masterReplay.summary,
                        about = masterReplay.about
                )
        )

        // Replay list
        if (replayList.isNotEmpty()) {
            // Title
            when (content.type) {
                // Only Program and Podcast get a heading; Playlist falls into the empty else
                // branch but still gets replay rows and the button.
                Content.Type.Program -> viewItemList.add(DetailSoundViewItemLittleTitle("LES DERNIERS REPLAYS DE L’ÉMISSION"))
                Content.Type.Podcast -> viewItemList.add(DetailSoundViewItemLittleTitle("AUTRES ÉPISODES"))
                else -> { }
            }

            // 3 last replay
            viewItemList.addAll(
                    replayList.take(3).map { replay ->
                        when (content.replayFormat) {
                            // The row type follows content.replayFormat; any other value,
                            // including null, falls back to the small row. take(3) keeps the first
                            // three replays in the order given.
                            Content.ReplayFormat.Small -> DetailSoundViewItemSmallReplay(
                                    replay,
                                    content,
                                    peopleList
                            )
                            Content.ReplayFormat.Medium -> DetailSoundViewItemMediumReplay(
                                    replay,
                                    content,
                                    peopleList,
                                    fullNamePeople = peopleList.getFullName(" , ")
                            )
                            // content.color wins when set; otherwise the radio's backgroundColor
                            // colours the row.
                            Content.ReplayFormat.Large -> DetailSoundViewItemLargeReplay(
                                    replay,
                                    content,
                                    peopleList,
                                    fullNamePeople = peopleList.getFullName(" , "),
                                    colorContent = content.color ?: radio.backgroundColor
                            )
                            else -> DetailSoundViewItemSmallReplay(replay, content, peopleList)
                        }
                    }
            )

            // Button
            val (replayText: String, url: String) = when (content.type) {
                // This when is an expression with no else, so it must cover every Content.Type
                // value, and a new value will not compile until handled here.
                Content.Type.Program -> "replays" to Content.Type.Program.jsonKey
                Content.Type.Podcast -> "épisodes" to Content.Type.Podcast.jsonKey
                Content.Type.Playlist -> "replays" to Content.Type.Playlist.jsonKey
            }
            // Example: for a Podcast with id "42" the button reads "Voir tous les épisodes" and
            // links to ":" + the Podcast jsonKey + "/42".
            viewItemList.add(
                    DetailSoundViewItemButton(
                            Block.Button(
                                    Block.Button.Theme.White,
                                    null,
                                    "Voir tous les $replayText",
                                    Block.Deeplink(
                                            Block.Deeplink.Type.Inapp,
                                            ":$url/${content.id}"
                                    )
                            )
                    )
            )
        }

        // superContentList
        if (superContentList.isNotEmpty()) {
            // Example: two inner lists give this title, two carousel rows and one button; an empty
            // inner list still yields an empty carousel.
            viewItemList.add(DetailSoundViewItemTitle("Pour vous"))

            // Each SubContentViewItem is marked subscribed when any entry in contentSubscribedList
            // has a contentId equal to that content's id.
            viewItemList.addAll(
                    superContentList.map { contentList ->
                        DetailSoundViewItemContentList(
                                contentList.map { subContent ->
                                    SubItemCarouselItemAdapter.SubContentViewItem(
                                            subContent.peopleIdList.mapNotNull { peopleArray[it] },
                                            subContent,
                                            contentSubscribedList.any { it.contentId == subContent.id }
                                    )
                                }
                        )
                    }
            )

            // Button
            viewItemList.add(
                    DetailSoundViewItemButton(
                            Block.Button(
                                    Block.Button.Theme.White,
                                    null,
                                    "Voir tous les contenus ${radio.title}",
                                    Block.Deeplink(
                                            Block.Deeplink.Type.Inapp,
                                            ":explorer/${radio.slug}"
                                    )
                            )
                    )
            )
        }

        // Order of rows: summary, then the replay section, then the recommendation section.
        return viewItemList
    }
}
