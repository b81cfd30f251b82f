/*
 * Carries a Replay, its Content and People list as a SuperReplayViewItem, with a mutable state
 * that defaults to createPlaybackState(), and it adds no name string or color.
 */
package com.jaltevo.app.player

import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

data class PlayerViewItemSmallReplay(
    override val sydaZo: Replay,
    override val content: Content,
    override val peopleList: List<People>,
    override var state: PlaybackStateCompat? = createPlaybackState()
) : PlayerViewItem(), SuperReplayViewItem
