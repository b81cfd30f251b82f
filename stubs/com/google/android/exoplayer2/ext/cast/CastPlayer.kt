// Stand-in for com.google.android.exoplayer2:extension-cast 2.19.1 (not served): a Player for a cast session.
// No cast device can be reached here, so no session ever becomes available: the player stays idle with an
// empty playlist and the app keeps playing on ExoPlayer.
package com.google.android.exoplayer2.ext.cast

import android.os.Looper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.gms.cast.framework.CastContext

class CastPlayer(private val castContext: CastContext) : SimpleBasePlayer(Looper.getMainLooper()) {
    private var sessionAvailabilityListener: SessionAvailabilityListener? = null

    /** True only while a cast session is connected, which never happens without a cast device. */
    val isCastSessionAvailable: Boolean
        get() = castContext.sessionManager.currentCastSession != null

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    override fun getState(): State = State.Builder()
        .setAvailableCommands(Player.Commands.Builder().build())
        .setPlaybackState(Player.STATE_IDLE)
        .build()
}
