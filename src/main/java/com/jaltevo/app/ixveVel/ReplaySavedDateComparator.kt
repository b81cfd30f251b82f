/*
 * Orders replays by saved date, newest first, and puts replays with no saved date last.
 */
package com.jaltevo.app.ixveVel

import com.jaltevo.app.mobile.Replay
import java.util.Comparator

class ReplaySavedDateComparator<T> : Comparator<Replay> {
    override fun compare(a: Replay, b: Replay) = compareValues(
        b.savedDate?.time, a.savedDate?.time
    )
}
