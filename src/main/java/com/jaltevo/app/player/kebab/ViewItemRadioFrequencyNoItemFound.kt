/*
 * A row kind with no data, shared as a single object instance.
 */
package com.jaltevo.app.player.kebab

object ViewItemRadioFrequencyNoItemFound: ViewItemRadioFrequency()
