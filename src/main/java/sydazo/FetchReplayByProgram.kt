package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.network.NetworkManager

/**
 * Suspend function run through [NetworkManager.executeRequest] to fetch a page of replays.
 * Calls NetworkManager.switchNetwork.getReplayByProgram with params extracted from the repository.
 *
 * @param repository The [SydaZoRepository] providing config values.
 * @param order The replay sort order.
 * @param page The page number to fetch.
 * @param filter The replay filter type.
 * @return The raw API response (list of ReplayServer).
 */
class FetchReplayByProgram(
    private val repository: SydaZoRepository,
    private val order: SydaZoRepository.Order,
    private val page: Int,
    private val filter: SydaZoRepository.Filter
) {
    /** Fetches the page of replays from the network via NetworkManager.switchNetwork.getReplayByProgram. */
    suspend operator fun invoke() = NetworkManager.switchNetwork.getReplayByProgram(
        repository.idContent,
        order.jsonKey,
        page,
        repository.typeReplay.jsonKey,
        repository.limit,
        filter.jsonKey
    )
}
