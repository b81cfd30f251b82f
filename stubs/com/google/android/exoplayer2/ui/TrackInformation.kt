/*
 * Stand-in for exoplayer-ui's track information of the styled player controls, under the
 * name the app's click listener uses (private in the served exoplayer-ui): the group of a track,
 * its index in the group and its name.
 */
package com.google.android.exoplayer2.ui

import com.google.android.exoplayer2.Tracks

class TrackInformation(@JvmField val trackGroup: Tracks.Group, @JvmField val trackIndex: Int, @JvmField val trackName: String)
