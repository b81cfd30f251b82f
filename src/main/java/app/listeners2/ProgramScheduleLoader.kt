/*
 * Looks up a program by its content id, finds its radio and that radio's schedule entry, and hands
 * all three to the presenter. If the content or its radio is missing, it navigates back instead.
 */
package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.manager.ScheduleManager

class ProgramScheduleLoader(
    private val presenter: DetailProgramPresenter,
    private val programId: String,
    private val source: String
) {
    suspend fun load() {
        val content = presenter.repository.getContentById(programId)
        val radio = ScheduleManager.getRadioList().find { it.slug == content?.radioId }
        val schedule = ScheduleManager.getSchedule()[radio?.slug]

        // Content and radio are required, but a missing schedule entry is passed on as null.
        val programSchedule = schedule?.find { it.programId == programId }

        if (content != null && radio != null) {
            presenter.loadContent(
                content = content,
                radio = radio,
                peopleIds = content.peopleIdList,
                schedule = programSchedule,
                navigationOrigin = source,
                isFromDeeplink = false
            )
        } else {
            presenter.view?.navigateBack()
        }
    }
}
