/*
 * Carousel row holding one list of SubContentViewItem for the "Pour vous" section; heightItemCell
 * starts null and stays mutable for SuperContentListViewItem.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.SuperContentListViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

data class DetailSoundViewItemContentList(
        override val contentList: List<SubItemCarouselItemAdapter.SubContentViewItem>
) : DetailSoundViewItem(), SuperContentListViewItem {
    override var heightItemCell: Int? = null
}
