/*
 * Pairs one carousel sub-content item with its new followed state, so a single item's change
 * travels as one PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

data class `PlayerAdapter$Change$FollowSubContent`(
    val itemToUpdate: SubItemCarouselItemAdapter.SubContentViewItem,
    val isFollowed: Boolean
) : PlayerEvents() {
    override fun toString(): String = "FollowSubContent(itemToUpdate=$itemToUpdate, isFollowed=$isFollowed)"
}
