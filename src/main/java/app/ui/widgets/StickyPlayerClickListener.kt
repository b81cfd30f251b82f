/*
 * Maps a fixed action code to one sticky-player control. Codes 0 to 4 log an analytics event and
 * then drive playback through the view's transport controls or media controller. Code 5 closes the
 * player and any other code opens it, both through listeners and without an event.
 */
package app.ui.widgets

import android.view.View
import com.google.android.exoplayer2.C
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics.Event
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.player.goplayer.SwitchTrackingManager
import com.jaltevo.goplayer.settings.GoPlayer

class StickyPlayerClickListener(private val player: StickyPlayerView, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // When transportControls or mediaController is null, the event is still logged but
        // playback stays as it was.
        when (action) {
            0 -> {
                SwitchFirebaseAnalytics.trackEvent(Event.Action.StickyPlayer, Event.Name.Play, Event.Category.Player)
                player.transportControls?.play()
            }
            1 -> {
                SwitchFirebaseAnalytics.trackEvent(Event.Action.StickyPlayer, Event.Name.Pause, Event.Category.Player)
                player.transportControls?.pause()
            }
            2 -> {
                SwitchFirebaseAnalytics.trackEvent(Event.Action.StickyPlayer, Event.Name.ToStart, Event.Category.Player)
                // Back-to-start is a custom session command sent with no extras and no result
                // receiver.
                player.mediaController?.sendCommand("goplayer.backtostart.command", null, null)
            }
            3 -> {
                SwitchFirebaseAnalytics.trackEvent(Event.Action.StickyPlayer, Event.Name.BackLive, Event.Category.Player)
                // For back-to-live, playback resumes before the seek to C.TIME_UNSET.
                player.transportControls?.play()
                player.transportControls?.seekTo(C.TIME_UNSET)
            }
            4 -> {
                SwitchFirebaseAnalytics.trackEvent(Event.Action.StickyPlayer, Event.Name.Back15, Event.Category.Player)
                player.transportControls?.rewind()
            }
            5 -> {
                (GoPlayer.get().trackingManager as? SwitchTrackingManager)?.playerGonnaStop()
                // Tracking is told first, and only if it is a SwitchTrackingManager; then playback
                // stops, and the close listener runs last.
                player.transportControls?.stop()
                player.closeListener?.invoke()
            }
            else -> player.openListener?.invoke()
        }
    }
}
