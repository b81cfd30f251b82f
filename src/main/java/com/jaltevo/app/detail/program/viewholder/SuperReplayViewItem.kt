/*
 * Shapes a list item that holds a replay, its content and people, and a mutable playback state
 * that may be null.
 */
package com.jaltevo.app.detail.program.viewholder

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

interface SuperReplayViewItem {
    val sydaZo: Replay
    val content: Content
    val peopleList: List<People>
    var state : PlaybackStateCompat?
}
