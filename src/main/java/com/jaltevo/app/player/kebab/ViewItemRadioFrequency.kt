/*
 * Closed base type for the rows a frequency list can hold.
 */
package com.jaltevo.app.player.kebab

sealed class ViewItemRadioFrequency()
