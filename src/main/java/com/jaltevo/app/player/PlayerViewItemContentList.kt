/*
 * Holds a mutable sub-content list as a PlayerViewItem row that also fulfils
 * SuperContentListViewItem.
 */
package com.jaltevo.app.player

import com.jaltevo.app.mobile.SuperContentListViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

data class PlayerViewItemContentList(
  override val contentList: MutableList<SubItemCarouselItemAdapter.SubContentViewItem>
) : PlayerViewItem(), SuperContentListViewItem {
  /**
   * Stays null until a caller assigns a height.
   */
  override var heightItemCell: Int? = null
}
