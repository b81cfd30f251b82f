/*
 * Carries whether notifications are enabled, as a PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents

data class `PlayerAdapter$Change$Notification`(val isEnabled: Boolean) : PlayerEvents() {
    override fun toString(): String = "Notification(isEnabled=$isEnabled)"
}
