/*
 * Sealed root of player list rows, so a when-expression over its subclasses can be exhaustive.
 */
package com.jaltevo.app.player

sealed class PlayerViewItem
