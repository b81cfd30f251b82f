/*
 * Wraps the radio list that the radio selector row displays.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.Radio

data class RadioSelectorViewItem(override val position: Position, val radioList: List<Radio>) : VerticaleViewItem(position = position)
