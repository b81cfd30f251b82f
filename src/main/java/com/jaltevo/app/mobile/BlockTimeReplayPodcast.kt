/*
 * Turns a time replay podcast block into vertical view items: an optional title, an optional
 * subtitle, then one item per server card. When cards is empty the result is empty, even if a
 * title or subtitle is set; the button field only affects the position given to the last card.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color
import com.jaltevo.app.network.model.BlockTimeReplayPodcastServer
import com.jaltevo.app.vertical.SubtitleVerticaleViewItem
import com.jaltevo.app.vertical.TimeReplayPodcastViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockTimeReplayPodcast(
        override val radioId: String,
        val title: String,
        @ColorInt val backgroundColor: Int,
        val button: Block.Button?,
        val subtitle: String,
        val cards: List<BlockTimeReplayPodcastServer.BlockTimeReplayPodcastCard>,
) : Block(radioId) {

    fun getViewItemList() : List<VerticaleViewItem> {
        val list = mutableListOf<VerticaleViewItem>()

        if (cards.isNotEmpty()) {
            // Only the title takes the Start position, so a blank title leaves the list without a
            // Start item.
            if (title.isNotBlank()) {
                list.add(
                        TitleVerticaleViewItem(
                                position = VerticaleViewItem.Position.Start,
                                blockType = VerticaleViewItem.BlockType.TimeReplayPodcast,
                                title = title,
                                titleColor = SwitchApplication.get().color(R.color.titleTimeReplayPodcastVerticale),
                                backgroundColor = backgroundColor,
                        )
                )
            }
            // The subtitle is drawn at size 14f and uses the same color as
            // the title.
            if (subtitle.isNotBlank()) {
                list.add(
                        SubtitleVerticaleViewItem(
                                position = VerticaleViewItem.Position.Middle,
                                blockType = VerticaleViewItem.BlockType.TimeReplayPodcast,
                                subtitle = subtitle,
                                textSize = 14f,
                                subtitleColor = SwitchApplication.get().color(R.color.titleTimeReplayPodcastVerticale),
                                backgroundColor = backgroundColor
                        )
                )
            }
            cards.forEachIndexed { index, card ->
                list.add(
                        TimeReplayPodcastViewItem(
                                position = if (index == cards.size - 1 && button == null) VerticaleViewItem.Position.End else VerticaleViewItem.Position.Middle,
                                blockType = VerticaleViewItem.BlockType.TimeReplayPodcast,
                                backgroundColor = backgroundColor,
                                title = card.title ?: "",
                                subtitle = card.subtitle ?: "",
                                image = card.image ?: "",
                                deeplink = card.deeplink?.toMobile()
                        )
                )
            }
        }
        return list
    }
}
