package com.jaltevo.app.detail.program.local

import com.jaltevo.app.mobile.Replay

/**
 * Orders local replays newest first, by release date, as the local list shows them.
 */
class LocalReplayDescendingComparator : Comparator<Replay> {
    override fun compare(first: Replay, second: Replay): Int =
        second.releaseDate.compareTo(first.releaseDate)
}
