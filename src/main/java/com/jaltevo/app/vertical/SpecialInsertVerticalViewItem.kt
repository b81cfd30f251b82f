/*
 * List entry wrapping one special insert block; it does not override blockType.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockSpecialInsert

data class SpecialInsertVerticalViewItem(
    override val position: Position,
    val insert: BlockSpecialInsert,
): VerticaleViewItem(position)
