/*
 * Serves as an open ExoPlayer analytics listener base that keeps weak references to the hosting
 * Activity and the player, set through setActivity and onCreate and dropped by clear. Its event
 * overrides only call the interface defaults, so subclasses supply the behaviour.
 */
package com.jaltevo.goplayer.settings

import android.app.Activity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import java.lang.ref.WeakReference

open class GoPlayerTrackingManager: AnalyticsListener {

  companion object {
    const val TAG = "--GoPlayerTrackingManager--"
  }

  /**
   * Held weakly so this listener does not keep the activity alive; it starts empty, so get()
   * returns null until setActivity runs.
   */
  var activity = WeakReference<Activity>(null)
    private set
  var exoplayer = WeakReference<ExoPlayer>(null)
    private set
  var shouldIgnorePauseBeforeNewMedia = false

  /**
   * Empties the current references in place rather than replacing them; a later onCreate or
   * setActivity installs fresh ones.
   */
  open fun clear() {
    activity.clear()
    exoplayer.clear()
  }

  open fun onCreate(exoPlayer: ExoPlayer) {
    exoplayer = WeakReference(exoPlayer)
  }

  fun setActivity(activity: Activity) {
    this.activity = WeakReference(activity)
  }

  /**
   * Passes straight to AnalyticsListener's default, leaving the real handling to subclasses.
   */
  override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
    super.onPlaybackStateChanged(eventTime, state)
  }

  override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem?, reason: Int) {
    super.onMediaItemTransition(eventTime, mediaItem, reason)
  }

  override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
    super.onIsPlayingChanged(eventTime, isPlaying)
  }

  override fun onPositionDiscontinuity(
    eventTime: AnalyticsListener.EventTime,
    oldPosition: Player.PositionInfo,
    newPosition: Player.PositionInfo,
    reason: Int
  ) {
    super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
  }

}
