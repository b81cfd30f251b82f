/*
 * Callback receiving the single event a reducer window yields.
 */
package fr.evdevio.streamingtagkotlin.session.reducer.observer

import fr.evdevio.streamingtagkotlin.hit.StreamingEvent

interface HitReducerEventObserver {
    fun onHitReduced(reducedHitEvent: StreamingEvent)
}
