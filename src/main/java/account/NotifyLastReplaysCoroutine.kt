package account

import android.util.Log
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ReplayServer

/**
 * On success, maps the ReplayServer items to Replay objects, passes the query and list to every
 * ThematicManager listener, and returns the list. On Error, it logs the failure and returns an
 * empty list without notifying any listener.
 */
suspend fun NotifyLastReplaysCoroutine(result: NetworkManager.ApiResult<*>, query: String): List<Replay> {
    val replaysToMobile = when (result) {
        is NetworkManager.ApiResult.Success<*> -> {
            val list = (result.value as Iterable<ReplayServer>).map { it.toMobile() }
            ThematicManager.thematicListeners.forEach { it.onLastReplaysListFetched(query, list) }
            list
        }
        is NetworkManager.ApiResult.Error -> {
            Log.e("TAG_ERROR", "ThematicManager - fetchLastReplaysByThematic: ERROR")
            emptyList()
        }
    }
    return replaysToMobile
}
