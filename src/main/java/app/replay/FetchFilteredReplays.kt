/*
 * Queries one page of replays from the server by type and tags, turning each item into its mobile
 * form with toMobile. Both result cases are handled: any Error gives an empty list, so callers
 * cannot tell a failure from an empty page.
 */
package app.replay

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

/**
 * 按筛选条件从服务端查询回放列表。
 *
 * 请求时类型以 [Replay.Type.jsonKey] 传递；请求失败时返回空列表。
 */
internal suspend fun fetchFilteredReplays(
    calltime: String,
    type: Replay.Type,
    tags: List<String>,
    page: Int,
): List<Replay> {
    // The type is sent as its jsonKey string, so the server gets that key rather than the enum
    // name.
    val localType = type.jsonKey

    return when (val result = NetworkManager.executeRequest(request = {
        NetworkManager.switchNetwork.getReplayListByFilter(
            calltime,
            localType,
            null,
            tags,
            null,
            page,
            null,
        )
    })) {
        is NetworkManager.ApiResult.Success -> result.value.map { it.toMobile() }
        is NetworkManager.ApiResult.Error -> emptyList()
    }
}
