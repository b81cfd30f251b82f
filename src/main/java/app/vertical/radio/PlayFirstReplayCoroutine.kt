/*
 * Plays the content's first replay, or toggles play/pause if that replay is already the current
 * media. People are resolved from the schedule before playback is started on the main context.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun playFirstReplayCoroutine(content: Content, presenter: VerticaleRadioPresenter) {
    // replayList must not be empty, since first() throws on an empty list.
    val replay = content.replayList.first()
    if (presenter.currentMedia.isReplay() && presenter.currentMedia.mediaId() == replay.id) {
        presenter.togglePlayPause()
    } else {
        val peopleMap = ScheduleManager.getPeople()
        // People ids that have no entry in the map are skipped rather than failing.
        val people = content.peopleIdList.mapNotNull { peopleMap[it] }
        // Nothing is played when the content's radio is not in the radio list
        ScheduleManager.getRadioList().find { it.slug == content.radioId } ?: return
        withContextMain {
            playReplayCoroutine(replay, content, presenter, people)
        }
    }
}
