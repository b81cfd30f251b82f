/*
 * Manual replay tagger: events are forwarded to the inherited behavior, and setMediaLength stores
 * the content length on the inherited userInfoProvider. The class is open for subclassing.
 */
package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

open class ReplayStreamingTagger internal constructor(
        streamingTaggerBuilder: StreamingTaggerBuilder
): TypedStreamingTaggerImpl<ReplayStreamingTagger>(streamingTaggerBuilder), ManualStreamingTagger {

    /**
     * While behavior is null, the event is dropped without error.
     */
    override fun notifyEvent(eventState: EventState) {
        behavior?.notifyEvent(eventState)
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        behavior?.notifyEvent(eventState, position)
    }

    /**
     * Sets content length.
     *
     * @param mediaLength - content length
     */
    fun setMediaLength(mediaLength: Int): ReplayStreamingTagger = this.apply {
        // Overwrites any length stored earlier, and zero or negative values are stored as given;
        // apply returns this tagger so calls can be chained.
        userInfoProvider.streamLength = mediaLength
    }
}
