package fr.evdevio.streamingtagkotlin.taggers.probe

import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

/**
 * Streaming tagger implementation for probe behaviour (replay case)
 * see ProbeStreamingTagger class for definition of different behaviours.
 *
 * @constructor Create Replay probe streaming tagger
 * @param streamingTaggerBuilder the streaming tagger builder that process Streaming tagger construction
 */
class ReplayProbeStreamingTagger(streamingTaggerBuilder: StreamingTaggerBuilder) : TypedStreamingTaggerImpl<ReplayProbeStreamingTagger>(streamingTaggerBuilder),
    ProbeStreamingTagger {
    /**
     * As in the live tagger, these probe calls are no-ops while behavior is null.
     */
    override fun disable() {
        behavior?.disable()
    }

    /**
     * Passes the length straight to userInfoProvider without range checks and returns this tagger
     * so calls can be chained.
     */
    fun setMediaLength(mediaLength: Int): ReplayProbeStreamingTagger {
        userInfoProvider.streamLength = mediaLength
        return this
    }

    override fun snooze() {
        behavior?.snooze()
    }

    override fun stop() {
        behavior?.stop()
    }

    override fun wakeup() {
        behavior?.wakeup()
    }
}
