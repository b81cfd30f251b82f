/*
 * Asks the attached view, if there is one, to run setDisconnectFollowList.
 */
package app.program.coroutines

import com.jaltevo.app.program.ProgramListPresenter

suspend fun ProgramListPresenter.DisconnectFollowList() {
        view?.setDisconnectFollowList()
    }
