/*
 * Defines the row models for replay lists as a closed set of five variants. Each variant carries a
 * replay, its content, its people and a playback state.
 */
package com.jaltevo.app.detail.program.viewholder

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.createPlaybackState

/**
 * The state starts from createPlaybackState() and, being a var, can be replaced after
 * construction.
 */
sealed class ReplayViewItem(
    override val sydaZo: Replay,
    override val content: Content,
    override val peopleList: List<People>,
    override var state: PlaybackStateCompat? = createPlaybackState(),
): SuperReplayViewItem {
    class Small(
        sydaZo: Replay,
        content: Content,
        peopleList: List<People>
    ) : ReplayViewItem(sydaZo, content, peopleList)

    class Squared(
        sydaZo: Replay,
        content: Content,
        peopleList: List<People>
    ) : ReplayViewItem(sydaZo, content, peopleList)

    class Medium(
        sydaZo: Replay,
        content: Content,
        val fullNamePeople: String,
        peopleList: List<People>
    ) : ReplayViewItem(sydaZo, content, peopleList)

    /**
     * Adds a ColorInt color on top of the fields Medium carries.
     */
    class Large(
        sydaZo: Replay,
        content: Content,
        val fullNamePeople: String,
        peopleList: List<People>,
        @ColorInt val color: Int
    ) : ReplayViewItem(sydaZo, content, peopleList)

    /**
     * Redeclares the three shared properties as overrides and passes the same values to the base,
     * so both hold the same references. It adds radio and peopleNames.
     */
    class Video(
        override val sydaZo: Replay,
        override val content: Content,
        override val peopleList: List<People>,
        val radio: Radio,
        val peopleNames: String
    ) : ReplayViewItem(sydaZo, content, peopleList)
}
