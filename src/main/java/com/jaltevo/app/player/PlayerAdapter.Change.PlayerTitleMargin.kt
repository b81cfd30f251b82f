/*
 * Carries a title margin Int inside a PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents

data class `PlayerAdapter$Change$PlayerTitleMargin`(val titleMargin: Int) : PlayerEvents() {
    override fun toString(): String = "PlayerTitleMargin(titleMargin=$titleMargin)"
}
