/*
 * Contract for reacting to player state events and to disable, snooze, wakeup and stop requests.
 */
package fr.evdevio.streamingtagkotlin.behaviors

import fr.evdevio.streamingtagkotlin.enumeration.EventState

interface Behavior {
    fun notifyEvent(eventState: EventState)
    fun notifyEvent(eventState: EventState, position: Int)
    fun disable()
    fun snooze()
    fun wakeup()
    fun stop()
}
