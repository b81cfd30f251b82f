/*
 * Fetches one page of replays filtered by rubric and tags through NetworkManager and converts each
 * network replay to its mobile form. Any request error gives an empty list instead of an
 * exception.
 */
package app.replay

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

suspend fun filteredReplayListLoader(radioSlug: String, replayType: Replay.Type, rubric: String?, tags: List<String>?, page: Int): List<Replay> {
    val filteredReplayListResult = NetworkManager.executeRequest { NetworkManager.switchNetwork.getReplayListByFilter(radioSlug, replayType.jsonKey, rubric, tags, null, page, null) }
    return when (filteredReplayListResult) {
        is NetworkManager.ApiResult.Success -> {
            filteredReplayListResult.value.map { networkReplay -> networkReplay.toMobile() }
        }

        is NetworkManager.ApiResult.Error -> {
            emptyList()
        }
    }
}
