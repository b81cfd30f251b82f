/*
 * Callbacks for the replay action sheet. Each method has a default body that only writes a
 * not-implemented debug log, so an implementer overrides just the actions its screen supports, and
 * any other tap only logs.
 */
package com.jaltevo.app.download

import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Replay

interface KebabReplayListener {
    fun download(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: download - Not Implemented"
        )
    }

    fun reDownload(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: reDownload - Not Implemented"
        )
    }

    fun watch(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: listen - Not Implemented"
        )
    }

    fun listen(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: listen - Not Implemented"
        )
    }

    fun deleteDownload(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: deleteDownload - Not Implemented"
        )
    }

    fun goToDetails(replay: Replay) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: goToDetails - Not Implemented"
        )
    }

    /**
     * state is a Playback.State ordinal computed by the dialog, either STARTED or READ. No replay
     * is passed, so the implementer must already know which item it concerns.
     */
    fun changeState(state: Int) {
        this@KebabReplayListener.logd(
            "interface KebabReplayListener",
            "method: changeState - Not Implemented"
        )
    }
}
