// Stand-in for com.google.android.exoplayer2:extension-cast 2.19.1 (not served): the listener CastPlayer tells
// when a cast session starts or ends.
package com.google.android.exoplayer2.ext.cast

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()
    fun onCastSessionUnavailable()
}
