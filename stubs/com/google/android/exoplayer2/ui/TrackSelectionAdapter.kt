/*
 * Stand-in for exoplayer-ui's track-selection list adapter of the styled player controls, under the
 * name the app's click listener uses: the served exoplayer-ui keeps that class private
 * (StyledPlayerControlView's TrackSelectionAdapter). Holds what the listener reaches: the name of the
 * track chosen (onTrackSelection) and the controls whose settings window closes after the choice.
 */
package com.google.android.exoplayer2.ui

import android.widget.PopupWindow

open class TrackSelectionAdapter(@JvmField val controls: Controls) {

    /** The player controls, as far as the listener reaches them: their settings window. */
    class Controls(@JvmField val settingsWindow: PopupWindow)

    var selectedTrackName: String? = null
        private set

    /** Records trackName as the track now selected. */
    open fun onTrackSelection(trackName: String) {
        selectedTrackName = trackName
    }
}
