/*
 * Entry point that sets up the streaming tag library for an Android context and hands out the four
 * kinds of tagger builder. Construction stores the context in ContextHolder, then builds a single
 * environment data provider. Every builder this instance creates shares that provider.
 */
package fr.evdevio.streamingtagkotlin

import android.content.Context
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProviderImpl
import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.LiveStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.LiveProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.ReplayProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

class Tag constructor(context: Context, enableUserID: Boolean = false, deviceID: String? = null){

    /**
     * Kotlin runs init blocks and property initializers in source order, so the context is already
     * held when environmentDataProvider below is built.
     */
    init{
        ContextHolder.setContext(context)
    }

    /**
     * The provider gets DisconnectedModeHandler as its connection-recovery observer before any
     * builder can use it.
     */
    private val environmentDataProvider: EnvironmentDataProviderImpl =
            EnvironmentDataProviderImpl(enableUserID, deviceID).also { it.addConnectionRecoveryObserver(DisconnectedModeHandler) }

    fun liveProbeStreamingTaggerBuilder(): LiveProbeStreamingTaggerBuilder {
        return LiveProbeStreamingTaggerBuilder(environmentDataProvider)
    }

    fun liveStreamingTaggerBuilder(): LiveStreamingTaggerBuilder {
        return LiveStreamingTaggerBuilder(environmentDataProvider)
    }

    fun replayProbeStreamingTaggerBuilder(): ReplayProbeStreamingTaggerBuilder {
        return ReplayProbeStreamingTaggerBuilder(environmentDataProvider)
    }

    fun replayStreamingTaggerBuilder(): ReplayStreamingTaggerBuilder {
        return ReplayStreamingTaggerBuilder(environmentDataProvider)
    }

    /**
     * The companion implements TagCompagnion, so Tag.name and Tag.version can be read without an
     * instance.
     */
    companion object : TagCompagnion {
        override val name: String = "Android"
        override val version: String = "8.0.6"
    }
}
