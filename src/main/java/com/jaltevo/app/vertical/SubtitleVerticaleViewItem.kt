/*
 * Carries one subtitle row's text, styling and colours as immutable data, with centred 12-unit
 * text by default.
 */
package com.jaltevo.app.vertical

import android.view.View
import androidx.annotation.ColorInt

data class SubtitleVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType? = null,
    val subtitle: String,
    val textSize: Float = 12f,
    val textAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
    @ColorInt val subtitleColor: Int,
    @ColorInt val backgroundColor: Int,
) : VerticaleViewItem(position, blockType)
