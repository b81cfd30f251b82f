/*
 * Toggles play/pause when the given replay is already the current replay media. Otherwise it finds
 * the schedule content whose replayLocalId equals the replay's programId and resolves its people
 * and radio. Playback starts on the main context only when all three are found.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun loadReplayContentCoroutine(
    presenter: VerticaleRadioPresenter,
    it: Replay
) {
    if (presenter.currentMedia.isReplay() && presenter.currentMedia.mediaId() == it.id) {
        presenter.togglePlayPause()
    } else {
        val content = ScheduleManager.getContent().values.firstOrNull { content -> content.replayLocalId == it.programId }
        val peopleMap = ScheduleManager.getPeople()
        // Ids missing from the people map are dropped; the list is null only when no content
        // matched.
        val people = content?.peopleIdList?.mapNotNull { peopleMap[it] }
        // The radio is only checked for presence and is not passed to playback.
        val radio = ScheduleManager.getRadioList().find { radio -> radio.slug == content?.radioId }
        if (content != null && people != null && radio != null) withContextMain {
            startReplayPlayback(presenter, it, content, people)
        }
    }
}
