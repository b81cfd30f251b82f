/*
 * An error row item that holds its Position and a background color resource.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorRes

data class ErrorRecentlyPlayedViewItem (
    override val position: Position,
    @ColorRes val backgroundColor: Int
) : VerticaleViewItem(position)
