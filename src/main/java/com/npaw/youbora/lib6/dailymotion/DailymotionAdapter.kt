package com.npaw.youbora.lib6.dailymotion

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdTimeUpdateEvent
import com.dailymotion.android.player.sdk.events.EndEvent
import com.dailymotion.android.player.sdk.events.ErrorEvent
import com.dailymotion.android.player.sdk.events.PauseEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.dailymotion.android.player.sdk.events.PlayingEvent
import com.dailymotion.android.player.sdk.events.ProgressEvent
import com.dailymotion.android.player.sdk.events.SeekedEvent
import com.dailymotion.android.player.sdk.events.SeekingEvent
import com.dailymotion.android.player.sdk.events.StartEvent
import com.dailymotion.android.player.sdk.events.TimeUpdateEvent
import com.dailymotion.android.player.sdk.events.VideoStartEvent
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.PlayerAdapter

/**
 * DailymotionAdapter connects the Dailymotion SDK and the Youbora plugin
 * for tracking and reporting video-related events and data.
 */
open class DailymotionAdapter
/**
 * Constructor.
 * @param player player instance
 */
    (player: PlayerWebView) : PlayerAdapter<PlayerWebView>(player) {

    /**
     * Returns the current playhead in seconds (Double).
     */
    override fun getPlayhead(): Double? = player?.position?.toDouble()?.div(1000.0)

    /**
     * Returns the duration of the content (Double).
     */
    override fun getDuration(): Double? = player?.duration

    /**
     * Returns current rendition
     */
    override fun getRendition(): String? = player?.quality

    override fun getTitle(): String? = player?.title

    override fun getResource(): String? = player?.url

    override fun getPlayerName(): String = "Dailymotion"

    var listener: PlayerWebView.EventListener? = null

    override fun getVersion(): String = "6.7.7-" + playerName

    private val eventListener: PlayerWebView.EventListener = object : PlayerWebView.EventListener { override fun onEventReceived(event: PlayerEvent) {
        if (event !is TimeUpdateEvent && event !is ProgressEvent && event !is AdTimeUpdateEvent)
            YouboraLog.debug("PlayerEvent: ${event.name}")


        // After registration this listener only gets events while no ad adapter has replaced it on
        // the player. Ad adapters forward events back here.
        when (event) {

            is StartEvent ->
                plugin?.adsAdapter = DailymotionAdAdapter(player, this)
            is VideoStartEvent -> {
                // Content starting means any open ad break is over.
                plugin?.adsAdapter?.fireAdBreakStop()
                fireStart()
            }
            is PlayingEvent -> {
                fireJoin()
                // Keeps the playhead monitor from judging the position change around join.
                monitor?.skipNextTick()
            }
            is SeekingEvent ->
                fireSeekBegin()
            is SeekedEvent -> {
                // The position jump from a seek is not read by the monitor on its next tick.
                fireSeekEnd()
                monitor?.skipNextTick()
            }
            is EndEvent ->
                fireStop()
            is PauseEvent ->
                firePause()
            is PlayEvent -> {
                // A play after EndEvent closed the view needs a new start, not only a resume.
                fireResume()
                fireStart()
            }
            is ErrorEvent ->
                fireFatalError()
        }

        // Propagate event to the external listener
        listener?.onEventReceived(event)
    } }

    /**
     * Attaches the Dailymotion SDK instance to the adapter
     */
    init {
        registerListeners()
    }

    /**
     * Registers listeners to the Dailymotion SDK player instance.
     */
    override fun registerListeners(){
        super.registerListeners()
        monitorPlayhead(true, false, 800)
        player?.setEventListener(eventListener)
    }

    /**
     * Unregisters listeners from the Dailymotion SDK player instance.
     */
    override fun unregisterListeners(){
        // With no external listener set, the player keeps this adapter's listener.
        listener?.let { player?.setEventListener(it) }
        super.unregisterListeners()
    }
}
