/*
 * Contract for a reducer that opens a window on a first streaming event, tracks the last one and
 * reports reduced hits to observers.
 */
package fr.evdevio.streamingtagkotlin.session.reducer

import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.session.reducer.observer.HitReducerEventObserver

interface HitReducer {
    fun stopReducer()
    fun startReducer(event: StreamingEvent)
    val isStarted: Boolean
    fun addEventObserver(observer: HitReducerEventObserver)
    var firstEvent: StreamingEvent?
    var lastEvent: StreamingEvent?
}
