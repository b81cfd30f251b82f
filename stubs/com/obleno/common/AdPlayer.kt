// Stand-in for the audio-ad SDK's player contract (com.obleno.common.AdPlayer), which no registry serves:
// the app's player implements it and the ad manager drives it.
package com.obleno.common

import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState

interface AdPlayer {

    /** What the player tells the ad manager about the ad's playback. */
    interface Listener {
        fun onBuffering()
        fun onBufferingFinished()
        fun onLoading(error: Error?)
        fun onLoadingFinished(error: Error?)
        fun onPlay()
        fun onResume()
        fun onPause()
        fun onEnded()
        fun onError(error: Error)
    }

    enum class Status { INITIALIZED, BUFFERING, BUFFERING_FINISHED, PLAYING, PAUSED, FINISHED, FAILED, UNKNOWN }

    var cacheAssetsHint: Boolean
    var enqueueEnabledHint: Boolean
    var volume: Float
    val name: String
    val version: String
    val isBufferingWhilePaused: Boolean
    val playerCapabilities: List<PlayerCapabilities>
    val playerState: List<PlayerState>

    /** Position in seconds. */
    val currentTime: Double

    /** Length in seconds, null while unknown. */
    val duration: Double?

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun load(creativeUrlString: String)
    fun play()
    fun pause()
    fun reset()
    fun seekTo(position: Double)
    fun seekToTrackEnd()
    fun status(): Status
}
