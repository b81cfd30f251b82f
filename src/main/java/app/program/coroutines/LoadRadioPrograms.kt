/*
 * Shows the programs of the radio at the given position for the selected day. selectedRadioIndex
 * is not updated here.
 */
package app.program.coroutines

import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.LoadRadioPrograms(position: Int) {
    val selectedRadio = radioListToDisplay[position]
    val nowProgram = dayListToDisplay[selectedDayIndex]
    val result = loadProgramData(selectedRadio, nowProgram.programDay.time, false)
    displayProgramList(result, true, false)
}
