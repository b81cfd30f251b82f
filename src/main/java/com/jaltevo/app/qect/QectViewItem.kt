/*
 * Holds one song row's data for QectViewHolder; playbackState and progress are mutable so an
 * existing item can be updated before rebinding.
 */
package com.jaltevo.app.qect

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorRes
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.createPlaybackState

data class QectViewItem(
    val songRecentlyPlayed: SongPlayed,
    @ColorRes val textColor: Int,
    var playbackState: PlaybackStateCompat? = createPlaybackState(),
    var progress: Int = 0
)
