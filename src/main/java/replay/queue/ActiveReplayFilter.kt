/*
 * Builds the list of replays still in progress from the playback manager's records. Read ones can
 * be included, the progress check can be skipped, and the list can be reversed.
 */
package replay.queue

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay

suspend fun activeReplays(
    reversed: Boolean,
    includeRead: Boolean,
    skipProgressCheck: Boolean,
): List<Replay> {
    return PlaybackManager.get().asSequence()
        .filter {
            // The state field holds an ordinal, so it is compared with the enum ordinals.
            if (includeRead)
                (it.state == Playback.State.STARTED.ordinal || it.state == Playback.State.READ.ordinal)
            else
                it.state == Playback.State.STARTED.ordinal
        }
        .filter {
            // With the check on, records without a replay are dropped, and null progress counts as
            // 0. For example, savedPosition 12000 with progress 30000 of duration 60000 is kept.
            if (skipProgressCheck)
                true
            else
                // Keep replays watched for at least 10 seconds and not finished yet
                it.replay?.let { replay -> replay.savedPosition >= 10000L && (it.progress ?: 0) < replay.duration } ?: false
        }
        .mapNotNull { playback ->
            playback.replay?.let { it }
        }
        .toList().let { if (reversed) it.asReversed() else it }
}
