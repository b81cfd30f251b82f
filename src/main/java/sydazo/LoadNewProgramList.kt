package sydazo

import com.jaltevo.app.detail.program.FromTab
import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.detail.program.replay.SydaZoSubPresenter
import com.jaltevo.app.manager.ScheduleManager

/**
 * Loads a new list of replays for the program.
 * Fetches the first page via [SydaZoRepository.getFirstPage], registers the replays with
 * the music service for audio programs, converts them to display items via
 * buildAudioReplays/buildVideoReplays, and updates the view.
 */
class LoadNewProgramList(private val presenter: SydaZoSubPresenter) {

    internal suspend operator  fun invoke() {
        val people = ScheduleManager.getPeople()
        val replays = presenter.repository.getFirstPage(
            presenter.order,
            when (presenter.fromTab) {
                // Only the Integral tab narrows to integrals; every other tab, including unknown
                // names, loads unfiltered.
                FromTab.Integral.tabName -> SydaZoRepository.Filter.Integrals
                else -> SydaZoRepository.Filter.WithoutFilter
            }
        )
        if (!presenter.isVideo) {
            val content = presenter.content
            // For audio, the parent entry is cleared before the new first page is added.
            presenter.clearParent(content.id)
            replays.forEach { presenter.addReplayToMusicService(it, presenter.content) }
        }
        // Skipped when the view is detached; the page is still fetched and, for audio, registered.
        presenter.view?.updateNewProgramList(
            if (presenter.isVideo) presenter.buildVideoReplays(replays, people)
            else presenter.buildAudioReplays(replays, people),
            presenter.order
        )
    }
}
