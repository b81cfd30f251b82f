/*
 * Sorts radios by slug and, as a side effect, puts an entry for each live radio it compares into
 * the shared map. SwitchMusicSource.sortRadioList fills those entries with web radios once sorting
 * has finished.
 */
package com.jaltevo.app.player.goplayer

import com.jaltevo.app.mobile.Radio
import java.util.ArrayList
import java.util.Comparator

// Orders radios by slug and registers every live radio met in the given map.
class LiveRadioListComparator<T>(
    private val liveRadioLists: MutableMap<Radio, ArrayList<Radio>>
) : Comparator<Radio> {
    override fun compare(p0: Radio, p1: Radio): Int {
        return compareValues(
            if (p0.type is Radio.Type.Live) {
                // Each comparison replaces the entry with a new empty list, so the lists must only
                // be filled after sorting ends, which is what sortRadioList does.
                liveRadioLists[p0] = arrayListOf()

                p0.slug
            } else {
                p0.slug
            },
            if (p1.type is Radio.Type.Live) {
                liveRadioLists[p1] = arrayListOf()

                p1.slug
            } else {
                p1.slug
            }
        )
    }
}
