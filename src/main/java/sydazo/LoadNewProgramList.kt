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
class LoadNewProgramList(private val presenter2: SydaZoSubPresenter) {

    internal suspend operator  fun invoke() {
        val people = ScheduleManager.getPeople()
        val replays = presenter2.repository.getFirstPage(
            presenter2.order,
            when (presenter2.fromTab) {
                // Only the Integral tab narrows to integrals; every other tab, including unknown
                // names, loads unfiltered.
                FromTab.Integral.tabName -> SydaZoRepository.Filter.Integrals
                else -> SydaZoRepository.Filter.WithoutFilter
            }
        )
        if (!presenter2.isVideo) {
            val content = presenter2.content
            // For audio, the parent entry is cleared before the new first page is added.
            presenter2.clearParent(content.id)
            replays.forEach { presenter2.addReplayToMusicService(it, presenter2.content) }
        }
        // Skipped when the view is detached; the page is still fetched and, for audio, registered.
        presenter2.view?.updateNewProgramList(
            if (presenter2.isVideo) presenter2.buildVideoReplays(replays, people)
            else presenter2.buildAudioReplays(replays, people),
            presenter2.order
        )
    }
}
