/*
 * Turns a content block into the ordered rows of a vertical list: an optional title row, one
 * carousel row per inner list of `carousel`, then an optional button row. Each row gets a Position
 * so the list can tell where the block starts and ends. Each carousel entry becomes a content or
 * radio sub-item. Content entries also get their people, looked up by id, and a followed flag
 * taken from the subscriptions. Both kinds look up their own override by id.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color
import com.jaltevo.app.network.model.CarouselOverride
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.BlockType
import com.jaltevo.app.vertical.VerticaleViewItem.Position

data class BlockContent(
    override val radioId: String,
    val type: Type,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?,
    val carousel: List<List<CarouselItem>>,
    val carouselOverride: Map<String, CarouselOverride>,
    val bgOpacity: Float
) : Block(radioId) {

    enum class Type {
        Content,
        ContentVertical
    }

    fun getViewItemList(
        peopleList: Map<String, People>,
        contentSubscribedList: List<SubscriptionContent>
    ): List<VerticaleViewItem> {
        val result = mutableListOf<VerticaleViewItem>()
        // An empty carousel returns no rows at all, so the title and button are dropped even when
        // they are set.
        if (carousel.isEmpty()) return result

        // A blank title adds no title row, so the first carousel row has to take Start instead.
        if (!title.isBlank())
            result += TitleVerticaleViewItem(
                position = Position.Start,
                blockType = BlockType.ContentForYou,
                title = title,
                titleColor = SwitchApplication.get()
                    .color(R.color.titleContentVerticale),
                backgroundColor = backgroundColor
            )

        carousel.forEachIndexed { rowNumber, row ->
            val position = when {
                title.isBlank() && rowNumber == 0 -> Position.Start
                rowNumber == carousel.size - 1 && button == null -> Position.End
                else -> Position.Middle
            }

            val list = row.map { carouselItem ->
                when (carouselItem) {
                    is Content -> {
                        // Writes the block's opacity into the Content object itself, so anything
                        // else holding that same instance sees the change.
                        carouselItem.bgOpacity = bgOpacity

                        val peoples = mutableListOf<People>()
                        // Ids with no entry in peopleList are skipped without error, and the kept
                        // people follow the order of peopleIdList.
                        carouselItem.peopleIdList.forEach {
                            peopleList[it]?.let { people -> peoples += people }
                        }

                        // The item counts as followed if any subscription has the same id; this is
                        // a linear scan for each item.
                        val subscribe = contentSubscribedList.any { subscriptionContent ->
                            subscriptionContent.contentId == carouselItem.id
                        }

                        SubItemCarouselItemAdapter.SubContentViewItem(
                            peopleList = peoples,
                            content = carouselItem,
                            isFollowed = subscribe,
                            carouselOverride = carouselOverride[carouselItem.id]
                        )
                    }
                    is Radio -> {
                        SubItemCarouselItemAdapter.SubRadioViewItem(
                            radio = carouselItem,
                            carouselOverride = carouselOverride[carouselItem.id]
                        )
                    }
                }
            }

            // Each inner list adds one row, even when that list is empty.
            result += ContentListVerticaleViewItem(
                position = position,
                blockType = BlockType.ContentForYou,
                backgroundColor = backgroundColor,
                contentList = list,
                type = when (type) {
                    Type.Content -> ContentListVerticaleViewItem.Type.Content
                    Type.ContentVertical -> ContentListVerticaleViewItem.Type.ContentVertical
                }
            )
        }
        // The button row always closes the block as End, which is why the last carousel row only
        // takes End when there is no button.
        button?.let {
            result += ButtonVerticaleViewItem(
                position = Position.End,
                blockType = BlockType.ContentForYou,
                backgroundColor = backgroundColor,
                button = it
            )
        }
        return result
    }
}
