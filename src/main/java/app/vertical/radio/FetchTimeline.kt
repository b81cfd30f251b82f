/*
 * Requests the timeline for a value after uppercasing it with French locale rules.
 */
package app.vertical.radio

import com.jaltevo.app.network.NetworkManager
import java.util.Locale

internal suspend fun fetchTimeline(value: String) = NetworkManager.timelineNetwork.getTimeline(value.uppercase(Locale.FRENCH))
