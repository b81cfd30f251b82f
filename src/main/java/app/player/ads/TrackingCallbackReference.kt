/*
 * Callback that routes a tracking value by kind: kinds 0 and 2 pass metadata to the manager, and
 * every other kind passes a Long position.
 */
package app.player.ads

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.goplayer.SwitchTrackingManager

internal class TrackingCallbackReference(
    private val manager: SwitchTrackingManager,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(ms: Any?) = when (kind) {
        // A null argument, or one whose type doesn't match the kind, makes the cast throw.
        0, 2 -> manager.onCurrentPlayingChanged(ms as MediaMetadataCompat)
        else -> manager.onMediaPositionChanged(ms as Long)
    }
}
