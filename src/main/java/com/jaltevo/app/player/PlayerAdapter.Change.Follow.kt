/*
 * Carries the new followed state as a PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents

data class `PlayerAdapter$Change$Follow`(val isFollowed: Boolean) : PlayerEvents() {
    override fun toString(): String = "Follow(isFollowed=$isFollowed)"
}
