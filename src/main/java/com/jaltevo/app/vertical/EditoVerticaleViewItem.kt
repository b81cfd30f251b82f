/*
 * Holds one editorial block together with its Position in the vertical list.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockEdito

data class EditoVerticaleViewItem (
    override val position: Position,
    val edito: BlockEdito
) : VerticaleViewItem(position)
