/*
 * Carries a single title string as a PlayerViewItem type separate from PlayerViewItemLittleTitle.
 */
package com.jaltevo.app.player

data class PlayerViewItemTitle(
    val title: String
) : PlayerViewItem()
