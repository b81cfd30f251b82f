/*
 * Immutable row data for a time-replay podcast block; a null deeplink makes the holder ignore
 * clicks on the row.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Block

data class TimeReplayPodcastViewItem(
    override val position: Position,
    override val blockType: BlockType,
    @ColorInt val backgroundColor: Int,
    val title: String,
    val subtitle: String,
    val image: String,
    val deeplink: Block.Deeplink?,
) : VerticaleViewItem(position, blockType)
