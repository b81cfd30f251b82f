package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.BlockWebRadioListing

/**
 * Bloc "WebRadio" sous forme de carrousel.
 */
data class WebRadioCarouselViewItem(
    override val position: VerticaleViewItem.Position,
    override val blockType: VerticaleViewItem.BlockType,
    @ColorInt val backgroundColor: Int,
    val items: List<BlockWebRadioListing.WebRadioItem>
) : VerticaleViewItem(position, blockType)
