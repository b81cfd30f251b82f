/*
 * Fetches one radio's day data from the repository, keyed by radio slug and the day's programDay
 * time.
 */
package app.program.coroutines

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.FetchRadioDayData(radio: Radio, viewItem: DayProgramViewItem) =
    repository.getData(radio.slug, viewItem.programDay.time)
