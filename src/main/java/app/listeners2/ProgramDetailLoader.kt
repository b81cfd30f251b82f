/*
 * Resolves a program from its revoSlug and passes it to the detail presenter. The content is the
 * first one in ScheduleManager's content map with that slug. Its radio is the first whose slug
 * equals the content's radioId. The scope argument is unused.
 */
package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope

class ProgramDetailLoader(
    private val presenter: DetailProgramPresenter,
    private val origin: String,
    private val fromLink: Boolean,
    private val revoSlug: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val content =
            ScheduleManager.getContent().values.firstOrNull { it.revoSlug == revoSlug }
        val radio =
            ScheduleManager.getRadioList().firstOrNull { it.slug == content?.radioId }
        val fullSchedule = ScheduleManager.getSchedule()
        val schedule = radio?.let {
            // This takes the first entry under the radio's slug whose programId is the content's
            // id. It is null when there is no radio or no entry matches.
            fullSchedule[radio.slug]?.firstOrNull { schedule -> schedule.programId == content?.id }
        }
        when {
            content != null && radio != null -> presenter.loadContent(
                content,
                radio,
                content.peopleIdList,
                schedule,
                origin,
                fromLink
            )
            // Content without a known radio
            content != null -> presenter.handleAwayContent(content.id, origin)
            else -> presenter.view?.navigateBack()
        }
    }
}
