/*
 * Fetches the selected radio's programs for the selected day in a child coroutine, then shows the
 * loaded list or an error state. The deferred is kept in pendingResult, so a call made while a
 * fetch is still running returns at once.
 */
package app.program.coroutines

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.program.ProgramListContract
import com.jaltevo.app.program.ProgramListPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun ProgramListPresenter.FetchAndShowDayPrograms(scope: CoroutineScope) {
    // A request that is still running is not started again
    if (pendingResult?.isActive == true) {
        return
    }

    // Both indices must be valid for the display lists; an empty list throws here.
    val selectedRadio = radioListToDisplay[selectedRadioIndex]
    val selectedDay = dayListToDisplay[selectedDayIndex]

    view?.displayBottomListState(ProgramListContract.ViewState.Loading(selectedRadio.backgroundLogoColor))
    // pendingResult is assigned before awaiting, which is what lets the check above reject
    // overlapping calls.
    pendingResult = scope.async {
        FetchRadioDayData(selectedRadio, selectedDay)
    }
    when (val result = pendingResult?.await()) {
        is NetworkManager.ApiResult.Success<*> -> {
            // On success the list is read through loadProgramData, not from the result value
            // itself.
            val programList = loadProgramData(selectedRadio, selectedDay.programDay.time, false)
            displayProgramList(programList, true, false)
        }
        is NetworkManager.ApiResult.Error -> view?.displayBottomListState(ProgramListContract.ViewState.Error("Error from api"))
        // Reached when pendingResult was reset to null or the fetch itself returned null.
        null -> view?.displayBottomListState(ProgramListContract.ViewState.Error("Null Job"))
    }
}
