/*
 * Requests a station's program from NetworkManager.switchNetwork, passing the date as text
 * formatted by the repository's dateFormat.
 */
package app.program.coroutines

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.program.ProgramRepository
import java.util.Date

suspend fun fetchProgramRequest(stationId: String, repository: ProgramRepository, dateToFetch: Date) =
    NetworkManager.switchNetwork.getProgram(
        stationId, repository.dateFormat.format(dateToFetch)
    )
