package com.jaltevo.app.settings

import com.jaltevo.app.mobile.Radio

/**
 * Orders the radios offered for automatic live by their position in the radio list, the order the
 * app shows radios everywhere else.
 */
class RadioComparator : Comparator<Radio> {
    override fun compare(p0: Radio, p1: Radio): Int = p0.position.compareTo(p1.position)
}
