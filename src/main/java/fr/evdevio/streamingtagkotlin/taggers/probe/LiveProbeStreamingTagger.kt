package fr.evdevio.streamingtagkotlin.taggers.probe

import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

/**
 * Streaming tagger implementation impl for probe behaviour (live case)
 * see ProbeStreamingTagger class for definition of different behaviours.
 *
 * @constructor Create Live probe streaming tagger
 * @param streamingTaggerBuilder the streaming tagger builder that process Streaming tagger construction
 */
class LiveProbeStreamingTagger(streamingTaggerBuilder: StreamingTaggerBuilder) : TypedStreamingTaggerImpl<LiveProbeStreamingTagger>(streamingTaggerBuilder),
    ProbeStreamingTagger {
    /**
     * Each probe call forwards to the current behavior; while behavior is null, disable, snooze,
     * stop and wakeup do nothing and raise no error.
     */
    override fun disable() {
        behavior?.disable()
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
