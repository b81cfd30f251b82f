/*
 * Smaller replay list item with the same replay, content, people and playback state as the medium
 * variant, but without the names string.
 */
package com.jaltevo.app.detail.sound

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

data class DetailSoundViewItemSmallReplay(
    override val sydaZo: Replay,
    override val content: Content,
    override val peopleList: List<People>,
    override var state: PlaybackStateCompat? = createPlaybackState()
) : DetailSoundViewItem(), SuperReplayViewItem
