package com.jaltevo.goplayer.settings

import androidx.lifecycle.Observer

// Forwards each new playback position to the ad manager's midroll check for the current song.
class MidrollObserver(val adManager: GoPlayerAdManager, val branch: Int) : Observer<Any> {

  /**
   * The value must be a Long, or the cast throws ClassCastException; with no current song, nothing
   * is checked.
   */
  override fun onChanged(position: Any) {
    when (branch) {
      0 -> {
        val positionMs = position as Long
        adManager._musicServiceConnection.curPlayingSong.value
                    ?.let { adManager.onMidroll(it, positionMs) }
      }
      else -> {
        val positionMs = position as Long
        adManager._musicServiceConnection.curPlayingSong.value
                    ?.let { adManager.onMidroll(it, positionMs) }
      }
    }
  }
}
