/*
 * Carries the wazeIsVisible flag as a PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents

data class `PlayerAdapter$Change$WazeVisibility`(val wazeIsVisible: Boolean) : PlayerEvents() {
    override fun toString(): String = "WazeVisibility(wazeIsVisible=$wazeIsVisible)"
}
