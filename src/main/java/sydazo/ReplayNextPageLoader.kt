/*
 * Fetches the next replay page, stores it, and builds video or audio entries; audio entries are
 * queued in the music service. The entries are then appended to the view, or an empty page signals
 * that no replays remain.
 */
package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoSubPresenter
import com.jaltevo.app.manager.ScheduleManager

suspend fun loadNextReplayPage(presenter: SydaZoSubPresenter) {
    val nextItems = presenter.repository.getNextPage()
    presenter.pages.add(nextItems)

    val people = ScheduleManager.getPeople()
    val replays = if (presenter.isVideo) {
        presenter.buildVideoReplays(nextItems, people)
    } else {
        presenter.buildAudioReplays(nextItems, people)
    }

    if (!presenter.isVideo) {
        replays.forEach {
            presenter.addReplayToMusicService(it.sydaZo, it.content)
        }
    }

    if (nextItems.isNotEmpty()) {
        presenter.view?.addSydaZo(replays)
    } else {
        presenter.view?.noMoreReplay()
    }
}
