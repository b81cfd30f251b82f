/*
 * Plays a replay. If the replay is already the current media, it only toggles playback. Otherwise
 * it finds the content whose replayLocalId equals the replay's programId and gathers that
 * content's people from peopleMap. It also checks that a radio matches the content's radioId, then
 * starts playback on the main thread.
 */
package app.ixveVel.actions

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

suspend fun ReplayPlayCoroutine(presenter: VerticaleHomePresenter, replay: Replay) {
    // The replay is already the current media: only toggle playback
    if (presenter.currentMedia.isReplay() && presenter.currentMedia.mediaId() == replay.id) {
        presenter.togglePlayPause()
        return
    }

    // The first match in the map's iteration order wins.
    val content = presenter.contentMap.values.firstOrNull {
        it.replayLocalId.equals(replay.programId)
    }

    val peopleIds = content?.peopleIdList
    val people = if (content != null && peopleIds != null) {
        val list = ArrayList<People>()
        for (pid in peopleIds) {
            // Unknown ids are skipped, so the list can be empty but is still non-null.
            presenter.peopleMap[pid]?.let { list.add(it) }
        }
        list
    } else null

    // The radio is only required to exist and is not passed on.
    val radio = ScheduleManager.getRadioList().find { it.slug.equals(content?.radioId) }

    // If any lookup fails, the function returns silently and shows no error.
    if (content != null && people != null && radio != null) {
        withContextMain {
            PlayReplayAndShowPlayer(presenter, content, replay, people)
        }
    }
}
