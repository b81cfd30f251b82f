/*
 * Search list row holding a mutable carousel of content items; typeRadio marks application or
 * other content, and paging requests pass it back to choose which list to load.
 */
package com.jaltevo.app.search

import com.jaltevo.app.mobile.SuperContentListViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

data class SearchViewItemContentList(
 override val contentList: MutableList<SubItemCarouselItemAdapter.SubContentViewItem>,
 val typeRadio: TypeRadio
) : SearchViewItem(), SuperContentListViewItem {

 override var heightItemCell: Int? = null

 enum class TypeRadio { OfApplication , Other }
}
