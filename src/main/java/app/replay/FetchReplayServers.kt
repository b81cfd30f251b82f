/*
 * Fetches one page of replays for a type and session through singleFilterReplayRequest and maps
 * each item with toMobile. Any Error result gives an empty list.
 */
package app.replay

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

/** 从服务端拉取回放列表。 */
internal suspend fun fetchReplayServers(
    calltime: String,
    type: Replay.Type,
    session: String,
    page: Int,
): List<Replay> = when (val result = NetworkManager.executeRequest {
    singleFilterReplayRequest(calltime, type, session, page)
}) {
    is NetworkManager.ApiResult.Success -> result.value.map { it.toMobile() }
    is NetworkManager.ApiResult.Error -> emptyList()
}
