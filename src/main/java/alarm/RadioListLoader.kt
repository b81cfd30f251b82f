/*
 * Fetches the radio list, sorts it by slug, drops web radios, and binds the result to the
 * presenter's view together with the index of the alarm's radio.
 */
package alarm

import com.jaltevo.app.account.alarm.create.CreateAlarmPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

class RadioListLoader(val presenter: CreateAlarmPresenter) {

    suspend fun load() {
        val radios = ScheduleManager.getRadioList()

        // web radios are left out of the alarm choices
        val radiosList: MutableList<Radio> = radios.sortedBy { it.slug }.let { rs ->
            val finalList = ArrayList<Radio>()
            for (r in rs) {
                if (r.isWebRadio == false) finalList.add(r)
            }
            finalList
        }

        // Nothing is bound when the presenter has no alarm, and indexOfFirst yields -1 when no
        // radio's slug matches.
        presenter.alarm?.let { alarm ->
            presenter.view?.bind(alarm, radiosList, radiosList.indexOfFirst { it.slug == presenter.alarm?.radioSlug })
        }
    }

}
