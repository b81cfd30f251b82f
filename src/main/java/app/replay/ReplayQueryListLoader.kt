/*
 * Fetches one page of replays matching a free-text query, with rubric and tags left null. Results
 * are mapped to mobile replays, and any request error gives an empty list.
 */
package app.replay

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

suspend fun replayQueryListLoader(radioSlug: String, replayType: Replay.Type, query: String, page: Int): List<Replay> {
    val replayListResult = NetworkManager.executeRequest { NetworkManager.switchNetwork.getReplayListByFilter(radioSlug, replayType.jsonKey, null, null, query, page, null) }
    return when (replayListResult) {
        is NetworkManager.ApiResult.Success -> {
            replayListResult.value.map { it.toMobile() }
        }

        is NetworkManager.ApiResult.Error -> {
            emptyList()
        }
    }
}
