/*
 * Three kinds of slot: two singletons, and a mid-roll that carries an index.
 */
package com.jaltevo.app.mobile

sealed class OblenoSlot {
    object Live: OblenoSlot()
    object Preroll: OblenoSlot()
    data class Midroll(val index: Int): OblenoSlot()
}
