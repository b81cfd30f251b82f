/*
 * Holds one recently played entry for the vertical list: its block, a colour resource ID and the
 * song. Each new instance builds a fresh playback state from createPlaybackState() unless one is
 * passed in.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorRes
import com.jaltevo.app.mobile.BlockQect
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.createPlaybackState

/**
 * Only position goes to the base constructor; playbackState and progress are vars, so they can be
 * reassigned on an existing item.
 */
data class RecentlyPlayedViewItem(
    override val position:Position,
    override val blockType:BlockType,
    val recentlyPlayed: BlockQect,
    @ColorRes val backgroundColor: Int,
    var songRecentlyPlayed:SongPlayed,
    var playbackState: PlaybackStateCompat? = createPlaybackState(),
    var progress:Int = 0,
): VerticaleViewItem(position)
