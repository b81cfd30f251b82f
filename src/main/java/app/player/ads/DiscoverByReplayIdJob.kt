/*
 * Fetches discover content for a replay and id through the shared switch network client.
 */
package app.player.ads

import com.jaltevo.app.network.NetworkManager

suspend fun discoverByReplayIdJob(
replay: String,
id: String
) = run { NetworkManager.switchNetwork.getDiscoverByReplayId(replay, id) }
