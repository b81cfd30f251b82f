/*
 * Builds the radio and day selectors from ScheduleManager data and then shows the first program
 * list. Each step writes the presenter state that the other functions read later:
 * radioListToDisplay, selectedRadioIndex and dayListToDisplay. Screen tracking runs whenever both
 * the radio list and the schedule are non-empty.
 */
package app.program.coroutines

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.getDaysBetweenDates
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.program.ProgramListPresenter
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Loads the radio list and the schedule, then shows them.
 */
suspend fun ProgramListPresenter.LoadInitialRadioList(slug: String?) {
    // Set the source of the radio programs to display in the view
    val radioList = ScheduleManager.getRadioList()
    // An empty list sets the error and changes no presenter state.
    if (radioList.isEmpty()) {
        view?.setError()
    } else {
        // Find selected initial radio
        val programSchedule = ScheduleManager.getSchedule()
        if (programSchedule.isEmpty()) {
            view?.setError()
        } else {
            // Keeps live radios that have a non-empty schedule entry and takes the first radio for
            // each slug.
            val displayableRadio = radioList
                .filter { radio ->
                    programSchedule[radio.slug]?.isNotEmpty() == true && radio.type is Radio.Type.Live
                }.distinctBy(Radio::slug)
            // Without a slug, "rtl2" is selected. A slug that is not found gives -1, which falls
            // back to 0.
            val initialSelectedRadioPosition =
                displayableRadio.indexOfFirst { radio ->
                    if (slug == null) {
                        radio.slug == "rtl2"
                    } else {
                        radio.slug == slug
                    }
                }.let {
                    if (it == -1) {
                        0
                    } else {
                        it
                    }
                }
            // The presenter state is set before the view is told, because later calls index these
            // lists.
            selectedRadioIndex = initialSelectedRadioPosition
            radioListToDisplay.clear()
            radioListToDisplay.addAll(displayableRadio)
            view?.setRadioProgramList(displayableRadio, initialSelectedRadioPosition)

            // Find selected day (set in [selectedDayIndex])
            dayListToDisplay.clear()
            // selectedDayIndex is read but not changed here.
            dayListToDisplay.addAll(buildDayList(selectedDayIndex))
            view?.setDayProgramList(dayListToDisplay, selectedDayIndex)

            // The filter can leave nothing even when radioList is not empty. The view then gets an
            // empty list with index 0 and an error.
            if (displayableRadio.isEmpty()) {
                view?.setError()
            } else {
                val selectedRadio = displayableRadio[initialSelectedRadioPosition]
                val nowProgram = dayListToDisplay[selectedDayIndex]
                val result = loadProgramData(selectedRadio, nowProgram.programDay.time, false)
                displayProgramList(result, true, false)
                // The notification listener is registered only after the first list is displayed.
                BatchManager.addProgramNotificationListener(this)
            }

            // ATI
            val currentTime = creationTimeMillis
            val formattedTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime)

            ATIManager.trackATIScreen(
                page = ATIManager.Page.HOME,
                avChannel = displayableRadio.getOrNull(initialSelectedRadioPosition)?.title ?: "",
                searchDate = formattedTime,
                searchRelativeDate = currentTime.getDaysBetweenDates(currentTime),
            )
        }
    }
}
