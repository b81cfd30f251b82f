/*
 * Builds the rows of a thematic explorer block: an optional title row, then explorer tiles two per
 * row, then category buttons two per row, then an optional closing button row. The title and
 * button rows take the block's own background color. The title color is resolved to a color int
 * through the application instead of being passed as a resource id.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ThematicExplorerButtonViewItem
import com.jaltevo.app.vertical.ThematicExplorerViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.Position

data class BlockThematicExplorer(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Button?,
    val thematicExplorerList: List<ThematicExplorer>,
    val categoryList: List<Button>
) : Block(radioId = radioId) {

    fun getViewItemList(): List<VerticaleViewItem> {
        // Rows are built only when there is at least one explorer or category. Otherwise the
        // result is empty, and the title and button are left out too.
        if (thematicExplorerList.isNotEmpty() || categoryList.isNotEmpty()) {
            val viewItemList =mutableListOf<VerticaleViewItem>()

            if (title.isNotEmptyNorBlank()) {
                val titleVerticaleViewItem = TitleVerticaleViewItem(
                    Position.Start,
                    title = title,
                    titleColor = SwitchApplication.get().color(R.color.titleContentVerticale),
                    backgroundColor = backgroundColor
                )
                viewItemList += titleVerticaleViewItem
            }

            // Stepping by 2 pairs neighbouring items, and with an odd count the last pair has a
            // null second item. Example: five explorers give i = 0, 2, 4, so three rows, the last
            // being (item 4, null).
            for (i in 0 until thematicExplorerList.size step 2) {
                val thematicExplorer0 = thematicExplorerList[i]
                val thematicExplorer1 = thematicExplorerList.getOrNull(i + 1)
                viewItemList += ThematicExplorerViewItem(
                    Position.Middle,
                    backgroundColor,
                    thematicExplorer0 to thematicExplorer1
                )
            }

            // Categories are paired the same way and always come after every explorer row.
            for (i in 0 until categoryList.size step 2) {
                val button0 = categoryList[i]
                val button1 = categoryList.getOrNull(i + 1)
                viewItemList += ThematicExplorerButtonViewItem(
                    Position.Middle,
                    backgroundColor,
                    button0 to button1
                )
            }

            if (button != null) {
                val buttonVerticaleViewItem = ButtonVerticaleViewItem(
                    Position.End,
                    button = button,
                    backgroundColor = backgroundColor
                )
                viewItemList += buttonVerticaleViewItem
            }
            return viewItemList
        }
        return emptyList()
    }
}
