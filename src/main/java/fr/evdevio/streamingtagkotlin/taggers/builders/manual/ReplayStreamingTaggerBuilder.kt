/*
 * Configures a manual replay tagger of type StreamingType.REPLAY, holding a position callback and
 * a stream length that build hands, with the whole builder, to ReplayStreamingTagger. Both setters
 * are optional and may be called in any order.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.manual

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.manual.ReplayStreamingTagger

open class ReplayStreamingTaggerBuilder(environmentDataProvider: EnvironmentDataProvider) : TypedStreamingTaggerBuilder<ReplayStreamingTaggerBuilder>(environmentDataProvider, Implementation.MANUAL, StreamingType.REPLAY) {

    /**
     * Both fields stay null when their setter is never called; calling a setter again replaces the
     * earlier value.
     */
    internal var positionCallback: ((() -> Int)?) = null
    internal var streamLength: Int? = null

    fun withPositionCallback(positionCallback: () -> Int): ReplayStreamingTaggerBuilder {
        this.positionCallback = positionCallback
        return this
    }

    override fun build(): ReplayStreamingTagger {
        return ReplayStreamingTagger(this)
    }

    init {
        Log.i("RSTaggerBuilder", "Replay Streaming Builder Init")
    }

    /**
     * Returns the concrete type, so it chains with the shared setters of
     * TypedStreamingTaggerBuilder.
     */
    fun withStreamLength(streamLength : Int) : ReplayStreamingTaggerBuilder{
        this.streamLength = streamLength
        return this
    }

    companion object
}
