/*
 * Describes a section title row, with an optional button image, button action and picto.
 * fromResValue resolves color resource ids into color ints through the application's color
 * extension, so the item stores ready-to-use colors.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color

data class TitleVerticaleViewItem(
    override val position: Position,
    override val blockType: BlockType? = null,
    val title: String,
    @DrawableRes val buttonImage: Int? = null,
    val buttonAction: ButtonAction? = null,
    @ColorInt val titleColor: Int,
    @ColorInt val backgroundColor: Int,
    val picto: String? = null
) : VerticaleViewItem(position, blockType) {

    companion object {
        /**
         * Builds a title with no button or picto, because those keep their null defaults. It needs
         * SwitchApplication.get() to be available when called.
         */
        fun fromResValue(
            position: Position,
            blockType: BlockType? = null,
            title: String,
            @ColorRes titleColor: Int,
            @ColorRes backgroundColor: Int
        ): TitleVerticaleViewItem {
            return TitleVerticaleViewItem(
                position = position,
                blockType = blockType,
                title = title,
                titleColor = SwitchApplication.get().color(titleColor),
                backgroundColor = SwitchApplication.get().color(backgroundColor)
            )
        }
    }
}
