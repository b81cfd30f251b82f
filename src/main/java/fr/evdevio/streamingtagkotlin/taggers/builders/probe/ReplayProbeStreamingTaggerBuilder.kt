/*
 * Configures a replay probe tagger with the automatic implementation and the replay streaming
 * type. It gathers a playback-position callback and an optional stream length before build passes
 * the builder to the tagger.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.probe

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.probe.ReplayProbeStreamingTagger

class ReplayProbeStreamingTaggerBuilder(
        environmentDataProvider: EnvironmentDataProvider
) : TypedStreamingTaggerBuilder<ReplayProbeStreamingTaggerBuilder>(environmentDataProvider, Implementation.AUTOMATIC, StreamingType.REPLAY) {
    override fun build(): ReplayProbeStreamingTagger = ReplayProbeStreamingTagger(this)

    init{
        Log.i("RPSTaggerBuilder", "Replay Probe Streaming Builder Init")
    }

    /**
     * Required: the validator throws while this is null, with the same message it uses for the
     * manual replay builder.
     */
    internal var positionCallback: (() -> Int)? = null

    fun withPositionCallback(positionCallback: () -> Int): ReplayProbeStreamingTaggerBuilder = apply { this.positionCallback = positionCallback }

    /**
     * Stays null unless withStreamLength is called, and the validator does not check it.
     */
    internal var streamLength: Int? = null

    fun withStreamLength(streamLength: Int): ReplayProbeStreamingTaggerBuilder = apply { this.streamLength = streamLength }

    companion object
}
