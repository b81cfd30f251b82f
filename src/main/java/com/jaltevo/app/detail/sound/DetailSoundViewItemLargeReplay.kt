/*
 * Row for a replay in the large format, holding the replay, its content and people, their names
 * joined with " , " and a colour. state is mutable and defaults to a new createPlaybackState()
 * call for each instance.
 */
package com.jaltevo.app.detail.sound

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

data class DetailSoundViewItemLargeReplay(
        override val sydaZo: Replay,
        override val content: Content,
        override val peopleList: List<People>,
        override var state: PlaybackStateCompat? = createPlaybackState(),
        val fullNamePeople: String,
        @ColorInt val colorContent: Int
) : DetailSoundViewItem(), SuperReplayViewItem
