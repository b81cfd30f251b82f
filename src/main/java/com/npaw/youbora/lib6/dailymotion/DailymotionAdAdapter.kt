/*
 * Bridges Dailymotion ad events into Youbora ad tracking. On creation it registers itself, turns
 * on playhead monitoring and takes over the player's event listener. Each ad event is turned into
 * the matching fire call, then forwarded to the listener it was given. Unregistering hands the
 * player back to that listener.
 */
package com.npaw.youbora.lib6.dailymotion

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdEndEvent
import com.dailymotion.android.player.sdk.events.AdPauseEvent
import com.dailymotion.android.player.sdk.events.AdPlayEvent
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.npaw.youbora.lib6.adapter.AdAdapter

/**
 * DailymotionAdAdapter connects the Dailymotion SDK and the Youbora plugin
 * for tracking and reporting ad-related events and data.
 */
class DailymotionAdAdapter(
    playerView: PlayerWebView?,
    val listener: PlayerWebView.EventListener
) : AdAdapter<PlayerWebView>(playerView) {

    private val eventListener = PlayerWebView.EventListener { event ->

        when (event) {
            is AdStartEvent -> {
                // Pauses the content adapter attached to the plugin before the ad starts.
                plugin?.adapter?.firePause()
                fireStart()
            }

            is AdPlayEvent -> {
                fireResume()
                fireJoin()
            }

            is AdPauseEvent -> {
                firePause()
            }

            is AdEndEvent -> {
                fireStop()
            }
        }

        // Propagate event to the parent adapter
        listener.onEventReceived(event)
    }

    init {
        registerListeners()
    }

    override fun registerListeners() {
        super.registerListeners()
        monitorPlayhead(true, false, 800)
        // The player holds one listener, so content events now reach the given listener only
        // through the forward at the end of eventListener.
        player?.setEventListener(eventListener)
    }

    /**
     * Unregisters listeners from the Dailymotion SDK player instance.
     */
    override fun unregisterListeners() {
        // The player gets the given listener back before the base cleanup runs, so later events
        // skip this adapter.
        player?.setEventListener(listener)
        super.unregisterListeners()
    }

    /** @suppress */
    override fun getVersion(): String {
        return "6.7.7-" + playerName
    }

    /** @suppress */
    override fun getPlayerName(): String {
        return "Dailymotion"
    }
}
