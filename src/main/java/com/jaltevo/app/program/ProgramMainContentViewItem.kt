/*
 * Data item for the program list's main-content row, bundling content, schedule, people and radio
 * with a follow flag and a playback state.
 */
package com.jaltevo.app.program

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.player.goplayer.createPlaybackState

data class ProgramMainContentViewItem(
    val content: Content,
    val schedule: Schedule,
    val peopleList: List<People>,
    val radio: Radio,
    var isFollowed: Boolean,
    var state: PlaybackStateCompat? = createPlaybackState()
) : ProgramViewItem()
