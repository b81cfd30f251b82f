/*
 * Receives a replay's new playback state, with a flag set when it ended.
 */
package com.jaltevo.app.account

import com.jaltevo.app.mobile.Replay

interface ReplayPodcastUIListener {

    fun updateStateUi(state : Int, replay: Replay, hasEnded: Boolean = false)
}
