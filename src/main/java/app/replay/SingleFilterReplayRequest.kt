/*
 * Returns the direct filter response for one rubric page, without executeRequest wrapping or
 * conversion to mobile replays.
 */
package app.replay

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

suspend fun singleFilterReplayRequest(radioSlug: String, replayType: Replay.Type, rubric: String, page: Int) = NetworkManager.switchNetwork.getReplayListByFilter(radioSlug, replayType.jsonKey, rubric, null, null, page, null)
