/*
 * Requests discover content for the replay's id in the given locale from the network layer.
 */
package app.playlist.coroutines

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

suspend fun fetchDiscoverByReplayId(replay: Replay, locale: String) =
    NetworkManager.switchNetwork.getDiscoverByReplayId(replay.id, locale)
