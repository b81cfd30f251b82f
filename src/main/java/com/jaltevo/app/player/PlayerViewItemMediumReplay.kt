/*
 * Bundles a Replay with its Content, People list and a people-name string into a PlayerViewItem
 * that implements SuperReplayViewItem, and unlike the large variant it has no color.
 */
package com.jaltevo.app.player

import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

data class PlayerViewItemMediumReplay(
    override val sydaZo: Replay,
    override val content: Content,
    override val peopleList: List<People>,
    override var state: PlaybackStateCompat? = createPlaybackState(),
    val fullNamePeople: String
) : PlayerViewItem(), SuperReplayViewItem
