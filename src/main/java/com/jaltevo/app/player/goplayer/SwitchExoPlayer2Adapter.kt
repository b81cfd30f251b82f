/*
 * Extends the Youbora ExoPlayer 2 adapter so its ad detection also sees ads marked on the current
 * item or reported by the app's ad manager.
 */
package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.other.isAdMedia
import com.jaltevo.goplayer.other.toMediaMetadataCompat
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter

class SwitchExoPlayer2Adapter(
    player: ExoPlayer,
    val mediaPlaying: MediaMetadataCompat
) : Exoplayer2Adapter(player) {

    override fun isExoPlayerPlayingAd(): Boolean {
        val playerIsAd =
            player?.currentMediaItem?.toMediaMetadataCompat()?.isAdMedia() ?: false
        // Either source is enough; a missing player or item counts as no ad on the item side.
        return playerIsAd || GoPlayer.get().adManager.isPlayingAd()
    }
}
