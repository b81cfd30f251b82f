package com.jaltevo.app.account

import com.jaltevo.app.mobile.Replay

/**
 * Only playbackCountChange and refresh are required. The other methods default to no-ops.
 */
interface PlaybackListener {
    fun playbackCountChange(count: Int)
    fun remove(id: String) {/* optional impl */}
    fun update(replay: Replay) {/* optional impl */}
    fun refresh()
    fun playbacksReadyToBeFetched() {/* optional impl */}
}
