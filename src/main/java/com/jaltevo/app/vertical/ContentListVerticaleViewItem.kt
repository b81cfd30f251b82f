/*
 * Vertical list row holding sub-items, a background color and a mutable playback state, usable
 * both as a VerticaleViewItem and as a SuperContentListViewItem.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.SuperContentListViewItem
import com.jaltevo.app.player.goplayer.createPlaybackState

data class ContentListVerticaleViewItem(
    override val position: VerticaleViewItem.Position,
    override val blockType: VerticaleViewItem.BlockType? = null,
    @ColorInt val backgroundColor: Int,
    override val contentList: List<SubItemCarouselItemAdapter.SubViewItem>,
    val type: Type = Type.Content,
    var state: PlaybackStateCompat? = createPlaybackState()
) : VerticaleViewItem(position), SuperContentListViewItem {

    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it; it stays null until
     * set.
     */
    override var heightItemCell: Int? = null

    enum class Type {
        Content,
        ContentVertical
    }
}
