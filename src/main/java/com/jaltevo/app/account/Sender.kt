package com.jaltevo.app.account

/**
 * Sender names FavoriteManager hands its listeners with a favorite change that no screen made
 * (screens pass their class name).
 */
object Sender {
    const val UNKNOWN_SCREEN = "UNKNOWN_SCREEN"
}
