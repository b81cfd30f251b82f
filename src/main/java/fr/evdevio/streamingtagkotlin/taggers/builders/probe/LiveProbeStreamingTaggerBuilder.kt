/*
 * Configures a live probe tagger with the automatic implementation and the live streaming type. It
 * also collects a player-state callback, and build hands the whole builder to the tagger.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.probe

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.probe.LiveProbeStreamingTagger

class LiveProbeStreamingTaggerBuilder internal constructor(
        environmentDataProvider: EnvironmentDataProvider
) : TypedStreamingTaggerBuilder<LiveProbeStreamingTaggerBuilder>(environmentDataProvider, Implementation.AUTOMATIC, StreamingType.LIVE) {
    init{
        Log.i("LPSTaggerBuilder", "Live Probe Streaming Builder Init")
    }

    /**
     * The tagger receives this builder itself and reads its settings from it.
     */
    override fun build(): LiveProbeStreamingTagger = LiveProbeStreamingTagger(this)

    /**
     * Stays null until withPlayerStateCallback is called, and TagConfigurationValidator rejects
     * this builder while it is null.
     */
    internal var playerStateCallback: (() -> EventState)? = null

    fun withPlayerStateCallback(playerStateCallback: () -> EventState): LiveProbeStreamingTaggerBuilder
            = apply { this.playerStateCallback = playerStateCallback }

    companion object
}
