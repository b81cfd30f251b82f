/*
 * Models a server-described block of web radios and turns it into vertical-list view items in one
 * of three layouts. Each item names a radio by id and may override its title and image.
 * getViewItemList matches those ids against a supplied radio list, attaches the matching Radio to
 * each item and drops items with no match. The block's type string then selects a carousel, a grid
 * split into rows or a "last" layout, preceded by a title row when the title is not blank.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isTablet
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.WebRadioCarouselViewItem
import com.jaltevo.app.vertical.WebRadioGridRowViewItem
import com.jaltevo.app.vertical.WebRadioLastViewItem

data class BlockWebRadioListing(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?,
    val items: List<WebRadioItem>,
    val picto: String?,
    val type: String
) : Block(radioId) {

    /**
     * Equality and hashing use only id and override, because currentRadio and playbackState are
     * declared in the class body rather than the constructor.
     */
    data class WebRadioItem(val id: String? = null, val override: WebRadioItemOverride? = null) {

        private var currentRadio: Radio? = null

        var playbackState: Int = 0

        fun getRadio(): Radio? = currentRadio

        fun setRadio(radio: Radio) {
            currentRadio = radio
        }

        /**
         * The override image wins, then the URL of the attached radio's first square image. The
         * result is an empty string when neither exists, for example before setRadio has been
         * called.
         */
        fun getImage(): String {
            override?.image?.let { return it }
            currentRadio?.imageList?.getFirstType(ImageFlux.Type.Square)?.url?.let { return it }
            return ""
        }

        /**
         * This comes from the attached radio, not from id, so it stays empty until setRadio runs.
         */
        val radioId: String
            get() = currentRadio?.id ?: ""

        fun getTitle(): String {
            override?.title?.let { return it }
            return currentRadio?.title ?: ""
        }
    }

    data class WebRadioItemOverride(
        val title: String? = null,
        val image: String? = null
    )

    /**
     * Items whose id matches no radio's revoId are left out, and so are all items when radioList
     * is null. If no item remains, the result is an empty list with no title row.
     */
    fun getViewItemList(radioList: List<Radio>?): List<VerticaleViewItem> {
        val viewItemList = mutableListOf<VerticaleViewItem>()
        val itemList = mutableListOf<WebRadioItem>()
        for(item in items) {
            val radio = radioList?.find { it.revoId == item.id }
            if(radio != null) {
                // setRadio changes the block's own item instances, so the attached radio stays on
                // those items after this call returns.
                item.setRadio(radio)
                itemList.add(item)
            }
        }

        if(itemList.isNotEmpty()) {
            if (title.isNotBlank()) {
                val titleItem = TitleVerticaleViewItem(
                    VerticaleViewItem.Position.Start,
                    if (type == BlockServer.Type.WebRadioCarousel.jsonKey) VerticaleViewItem.BlockType.WebRadioCarousel else if (type == BlockServer.Type.WebRadioGrid.jsonKey) VerticaleViewItem.BlockType.WebRadioGrid else VerticaleViewItem.BlockType.WebRadioLast,
                    title,
                    null,
                    null,
                    SwitchApplication.get().color(R.color.titleTimeReplayPodcastVerticale),
                    backgroundColor,
                    picto ?: "")
                viewItemList.add(titleItem)
            }

            // A type matching none of the three keys yields only the title row, or nothing at all
            // if the title is blank. In that case the title row's block type falls back to
            // WebRadioLast.
            if (type == BlockServer.Type.WebRadioCarousel.jsonKey) {
                val podcastViewItem = WebRadioCarouselViewItem(
                    VerticaleViewItem.Position.End,
                    VerticaleViewItem.BlockType.WebRadioCarousel,
                    backgroundColor,
                    itemList)

                viewItemList.add(podcastViewItem)
            } else if (type == BlockServer.Type.WebRadioGrid.jsonKey) {
                val columnSize: Int = if(SwitchApplication.get().isTablet) 4 else 3
                var remainingItem = itemList.toList()
                // Split the items into rows of at most columnSize entries
                while(remainingItem.isNotEmpty()) {
                    // For example, 7 items on a phone give rows of 3, 3 and 1. Only the final row
                    // is marked End and the earlier ones Middle.
                    val splitSize: Int = if(remainingItem.size < columnSize) remainingItem.size else columnSize
                    val splitItem = remainingItem.take(splitSize)
                    remainingItem = remainingItem.drop(splitSize)
                    val rowViewItem = WebRadioGridRowViewItem(
                        if(remainingItem.isEmpty()) VerticaleViewItem.Position.End else VerticaleViewItem.Position.Middle,
                        VerticaleViewItem.BlockType.WebRadioGrid,
                        backgroundColor,
                        splitItem)

                    viewItemList.add(rowViewItem)
                }
            } else if (type == BlockServer.Type.WebRadioLast.jsonKey) {
                // Only this layout receives the block's button.
                val podcastViewItem = WebRadioLastViewItem(
                    VerticaleViewItem.Position.End,
                    VerticaleViewItem.BlockType.WebRadioLast,
                    backgroundColor,
                    itemList,
                    button)

                viewItemList.add(podcastViewItem)
            }
        }

        return viewItemList
    }
}
