/*
 * Starts replay playback through the presenter: a Playlist plays its replay list, any other
 * content plays the single replay.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun playReplayCoroutine(replay: Replay, content: Content, presenter: VerticaleRadioPresenter, blockList: List<People>) {
    if(content.type == Content.Type.Playlist) {
        presenter.playReplayList(replay, content.replayList, content, -1)
    } else presenter.playReplay(replay, content, blockList)
    // Playback speed is reset to 1 only when transportControls is non-null. The player is then
    // shown if a view is attached.
    presenter.transportControls?.setPlaybackSpeed(1f)
    presenter.view?.showPlayer()
}
