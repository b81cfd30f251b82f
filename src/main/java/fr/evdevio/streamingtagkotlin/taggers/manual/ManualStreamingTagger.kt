/*
 * Contract for taggers that the app drives by reporting player events, with or without a playback
 * position.
 */
package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState

interface ManualStreamingTagger {
    fun notifyEvent(eventState: EventState)

    fun notifyEvent(eventState: EventState, position: Int)
}
