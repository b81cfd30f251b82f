/*
 * Loads the radio's program data at the day item's programDay time, then passes the result to
 * displayProgramList.
 */
package app.program.coroutines

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.LoadProgramDayItems(radio: Radio, item: DayProgramViewItem) {
        displayProgramList(loadProgramData(radio, item.programDay.time, true), true, false)
    }
