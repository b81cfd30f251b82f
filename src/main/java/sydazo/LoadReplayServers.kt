package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers

/**
 * Suspend function to load a page of replays from the replay server API.
 * Calls NetworkManager.switchNetwork.getReplayByProgram with params extracted from the repository.
 *
 * @param repository The [SydaZoRepository] providing config values.
 * @param order The replay sort order.
 * @param page The page number to fetch.
 * @param filter The replay filter type.
 * @return A list of converted [Replay] objects, or empty list on error.
 */
class LoadReplayServers(
    private val repository: SydaZoRepository,
    private val order: SydaZoRepository.Order,
    private val page: Int,
    private val filter: SydaZoRepository.Filter
) {
    /**
     * Runs the network call on [Dispatchers.IO] through [NetworkManager.executeRequest].
     *
     * @return A list of converted [Replay] objects, or empty list on error.
     */
    suspend operator fun invoke(): List<Replay> {
        // Any Error yields an empty list, so callers cannot tell a failed request from a page with
        // no replays. On Success each server item is converted with toMobile, keeping the server's
        // order.
        return when (val result = NetworkManager.executeRequest(Dispatchers.IO) { FetchReplayByProgram(repository, order, page, filter)() }) {
            is NetworkManager.ApiResult.Success -> result.value.map { it.toMobile() }
            is NetworkManager.ApiResult.Error -> emptyList()
        }
    }
}
