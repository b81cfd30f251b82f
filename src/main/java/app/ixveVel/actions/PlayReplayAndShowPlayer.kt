/*
 * Starts a replay through the presenter, resets playback speed to normal, then shows the player in
 * the active view.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.People

suspend fun PlayReplayAndShowPlayer(
    presenter: VerticaleHomePresenter,
    content: Content,
    replay : Replay,
    peopleList : List<People>
){


    presenter.playReplay(replay, content, peopleList)
    presenter.transportControls?.setPlaybackSpeed(1.0f)
    presenter.getActiveView()?.showPlayer()


}
