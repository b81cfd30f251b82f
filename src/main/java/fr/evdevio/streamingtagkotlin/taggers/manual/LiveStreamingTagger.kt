/*
 * Manual live tagger: the app reports each player event itself, and both overloads forward it to
 * the behavior inherited from TypedStreamingTaggerImpl.
 */
package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

class LiveStreamingTagger internal constructor(
        streamingTaggerBuilder: StreamingTaggerBuilder
): TypedStreamingTaggerImpl<LiveStreamingTagger>(streamingTaggerBuilder), ManualStreamingTagger {

    override fun notifyEvent(eventState: EventState) {
        // While behavior is null, the event is dropped without error.
        behavior?.notifyEvent(eventState)
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        behavior?.notifyEvent(eventState, position)
    }
}
