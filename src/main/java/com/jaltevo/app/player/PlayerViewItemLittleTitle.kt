/*
 * Carries a single title string as a PlayerViewItem, and equality compares that title.
 */
package com.jaltevo.app.player

data class PlayerViewItemLittleTitle(
    val title: String
) : PlayerViewItem()
