/*
 * Reloads programs for the selected radio and day and passes the caller's keepSelection and
 * replaceExisting flags to displayProgramList.
 */
package app.program.coroutines

import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.ReloadDayPrograms(keepSelection: Boolean, replaceExisting: Boolean) {
    val radio = radioListToDisplay[selectedRadioIndex]
    val day = dayListToDisplay[selectedDayIndex]
    val result = loadProgramData(radio, day.programDay.time, false)
    displayProgramList(result, keepSelection, replaceExisting)
}
