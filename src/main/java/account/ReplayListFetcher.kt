/*
 * Requests one page of replays for a filter, sending every other argument as null.
 */
package account

import com.jaltevo.app.network.NetworkManager

suspend fun replayListFetcher(filter: String, page: Int) =
  NetworkManager.switchNetwork.getReplayListByFilter(
    null, null, null, null, filter, null, page
  )
