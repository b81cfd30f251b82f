/*
 * Bundles a Replay with its Content, People list, a people-name string and a @ColorInt color into
 * a PlayerViewItem that also implements SuperReplayViewItem.
 */
package com.jaltevo.app.player

import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.ColorInt

import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

/**
 * state is a var that defaults to createPlaybackState(), and data-class equality includes it.
 */
data class PlayerViewItemLargeReplay(
    override val sydaZo: Replay,
    override val content: Content,
    override val peopleList: List<People>,
    override var state: PlaybackStateCompat? = createPlaybackState(),
    val fullNamePeople: String,
    @ColorInt val colorContent: Int
) : PlayerViewItem(), SuperReplayViewItem
