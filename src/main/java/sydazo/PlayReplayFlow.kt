package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoSubPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

/**
 * Plays a replay.
 * Determines the current page of replays, resolves the content if Playlist,
 * then delegates to playReplayList (for playlists) or playReplay (otherwise).
 * Finally calls view.showPlayer().
 */
class PlayReplayFlow(
    private val presenter: SydaZoSubPresenter,
    private val replay: Replay,
    private val passedContent: Content,
    private val people: List<People>
) {

    internal suspend operator  fun invoke() {
        val pages = presenter.pages
        var pageIndex = pages.indexOfFirst { page -> page.any { it.id == replay.id } }
        // Falls back to a one-item list when no loaded page holds this replay's id.
        val replaysList = if (pageIndex != -1 && pageIndex <= pages.lastIndex) pages[pageIndex] else listOf(replay)
        // Resolve content: Playlist type needs lookup from schedule, others use param
        val content = if (passedContent.type == Content.Type.Playlist)
            // Falls back to the passed content when no scheduled content has a matching
            // replayLocalId.
            ScheduleManager.getContent().values.find { it.replayLocalId == replay.programId } ?: passedContent
        else passedContent
        // Resolve people: Playlist type needs resolution from content.peopleIdList
        val peopleMap = ScheduleManager.getPeople()
        val peopleList = if (passedContent.type == Content.Type.Playlist)
            // People ids missing from the schedule are dropped rather than failing.
            content.peopleIdList.mapNotNull { peopleMap[it] }
        else people
        // Use resolved people, fallback to param people
        val finalPeople = peopleList.ifEmpty { people }
        // Page number is one-based: index 2 passes 3, and a replay on no page passes 0.
        if (passedContent.type == Content.Type.Playlist) presenter.playReplayList(replay, replaysList, passedContent, pageIndex + 1)
        else presenter.playReplay(replay, content, finalPeople)
        presenter.view?.showPlayer()
    }
}
