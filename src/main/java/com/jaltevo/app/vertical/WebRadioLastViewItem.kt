package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockWebRadioListing

/**
 * ViewItem for [WebRadioLastViewHolder]
 * @param items web radios of the block; the holder shows the first three
 * @param button button whose title is shown by the holder
 */
data class WebRadioLastViewItem(
    override val position: Position,
    override val blockType: BlockType,
    @ColorInt val backgroundColor:Int,
    val items:List<BlockWebRadioListing.WebRadioItem>,
    val button: Block.Button?
):VerticaleViewItem(position,blockType)
