package app.vertical.radio

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.vertical.VerticaleRadioPresenter

class PeopleContentLoader(
    private val presenter: VerticaleRadioPresenter,
) {

    /**
     * People load first; if getPeople throws, contentRadioMatchMapping keeps its old value.
     */
    suspend fun load() {
        presenter.peopleMapping = ScheduleManager.getPeople()
        presenter.contentRadioMatchMapping = ScheduleManager.getContent()
    }
}
