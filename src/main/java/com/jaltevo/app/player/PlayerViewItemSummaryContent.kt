/*
 * Holds a summary string and an about string as one PlayerViewItem.
 */
package com.jaltevo.app.player

data class PlayerViewItemSummaryContent(
    val summary: String,
    val about: String
) : PlayerViewItem()
