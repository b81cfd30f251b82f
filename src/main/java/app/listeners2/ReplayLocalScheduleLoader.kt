/*
 * Resolves a program from its local replay id instead of its content id. It scans all known
 * content for a matching replayLocalId, then finds the radio and that radio's schedule entry, and
 * passes them to the presenter. If the content or the radio is not found, the id goes to the
 * presenter's away-content handling.
 */
package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.manager.ScheduleManager

class ReplayLocalScheduleLoader(
    private val presenter: DetailProgramPresenter,
    private val source: String,
    private val autoPlay: Boolean,
    private val replayLocalId: String
) {
    suspend fun load() {
        // This is a linear scan over every content entry, and the first match wins if several
        // share the id.
        val content = ScheduleManager.getContent().values.find {
            it.replayLocalId == replayLocalId
        }
        val radio = ScheduleManager.getRadioList().find { it.slug == content?.radioId }
        val schedule = ScheduleManager.getSchedule()[radio?.slug]

        // The schedule entry is matched by comparing programId against the content id.
        val programSchedule = schedule?.find { it.programId == content?.id }

        if (content != null && radio != null) {
            presenter.loadContent(
                content = content,
                radio = radio,
                peopleIds = content.peopleIdList,
                schedule = programSchedule,
                navigationOrigin = source,
                isFromDeeplink = autoPlay
            )
        } else {
            presenter.handleAwayContent(contentId = replayLocalId, navigationOrigin = source)
        }
    }
}
