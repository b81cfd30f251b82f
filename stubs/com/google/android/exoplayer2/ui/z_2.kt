/*
 * Stand-in for exoplayer-ui's track information of the styled player controls, under the obfuscated
 * name the app's click listener uses (private in the served exoplayer-ui): the group of a track (a),
 * its index in the group (b) and its name (c).
 */
package com.google.android.exoplayer2.ui

import com.google.android.exoplayer2.Tracks

class z_2(@JvmField val a: Tracks.Group, @JvmField val b: Int, @JvmField val c: String)
