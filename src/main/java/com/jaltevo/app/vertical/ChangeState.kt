/*
 * Change payload wrapping a nullable playback state, printed as State(state=…).
 */
package com.jaltevo.app.vertical

import android.support.v4.media.session.PlaybackStateCompat

data class ChangeState
constructor(
    val state: PlaybackStateCompat?,
): Change() {
    override fun toString(): String = "State(state=$state)"
}
