/*
 * Configures a manual live tagger that starts as StreamingType.LIVE, where enabling timeshifting
 * both switches the type to LIVE_TIMESHIFTING and stores an offset callback; build hands the whole
 * builder, callback included, to LiveStreamingTagger.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.manual

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.manual.LiveStreamingTagger

class LiveStreamingTaggerBuilder(environmentDataProvider : EnvironmentDataProvider) : TypedStreamingTaggerBuilder<LiveStreamingTaggerBuilder>(environmentDataProvider, Implementation.MANUAL, StreamingType.LIVE) {

    /**
     * Null until withTimeshiftingEnabled runs; a non-null value always comes with the
     * LIVE_TIMESHIFTING type, since that method sets both.
     */
    internal var offsetCallback: ((() -> Int)?) = null

    fun withTimeshiftingEnabled(offsetCallback: () -> Int): LiveStreamingTaggerBuilder {
        streamingType = StreamingType.LIVE_TIMESHIFTING
        this.offsetCallback = offsetCallback
        return this
    }

    override fun build(): LiveStreamingTagger {
        return LiveStreamingTagger(this)
    }

    init {
        Log.i("LSTaggerBuilder", "Live Streaming Builder Init")
    }

    companion object
}
