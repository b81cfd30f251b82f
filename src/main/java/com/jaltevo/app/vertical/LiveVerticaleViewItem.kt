/*
 * Row model holding a live radio display, which can be swapped in place.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.LiveRadioDisplay

data class LiveVerticaleViewItem(
    override val position: Position,
    var liveRadioDisplay: LiveRadioDisplay,
) : VerticaleViewItem(position)
