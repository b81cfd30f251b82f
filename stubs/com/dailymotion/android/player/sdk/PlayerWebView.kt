// Stand-in for the Dailymotion player SDK's PlayerWebView (not served): a WebView that keeps what
// the app loads into it and hands the player's events to one listener. No player page can be
// reached here, so nothing plays and no event comes from the page itself.
package com.dailymotion.android.player.sdk

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.dailymotion.android.player.sdk.events.PlayerEvent

open class PlayerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Receives every event of the player; setting another listener replaces it. */
    fun interface EventListener {
        fun onEventReceived(event: PlayerEvent)
    }

    private var eventListener: EventListener? = null
    private var fullscreenButton = false

    /** Playhead in milliseconds. */
    var position: Long = 0L
        private set
    /** Length of the loaded video in seconds. */
    var duration: Double = 0.0
        private set
    var quality: String? = null
        private set
    /** The parameters of the last load, e.g. "video" to the video id. */
    var loadParams: Map<String, Any?> = emptyMap()
        private set

    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    fun setFullscreenButton(visible: Boolean) {
        fullscreenButton = visible
    }

    /** Loads a video, e.g. mapOf("video" to id); the player tells its listener the video changed. */
    fun load(params: Map<String, Any?>) {
        loadParams = params
        position = 0L
        duration = 0.0
        dispatch(PlayerEvent("videochange", params["video"]?.toString()))
    }

    /** Hands an event of the player to the listener, as the player page's bridge does. */
    fun dispatch(event: PlayerEvent) {
        eventListener?.onEventReceived(event)
    }

    fun release() {
        eventListener = null
        loadParams = emptyMap()
        destroy()
    }
}
