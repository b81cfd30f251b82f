/*
 * Orders radios by title using Kotlin's natural string ordering through compareValues, which is
 * case-sensitive.
 */
package com.jaltevo.app.player.goplayer

import com.jaltevo.app.mobile.Radio
import java.util.Comparator

class RadioTitleComparator<T> : Comparator<Radio> {
    override fun compare(p0: Radio, p1: Radio): Int {
        return compareValues(p0.title, p1.title)
    }
}
