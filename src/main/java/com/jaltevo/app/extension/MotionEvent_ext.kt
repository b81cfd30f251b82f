/*
 * Builds new single-pointer events from an existing one via MotionEvent.obtain, copying timing,
 * action, position, pressure and device fields, optionally with x replaced.
 */
package com.jaltevo.app.extension

import android.view.MotionEvent

/**
 * Each call returns a fresh event that the caller owns and should recycle; extra pointers and
 * history are not carried over.
 */
fun MotionEvent.copyEvent(): MotionEvent {
    return MotionEvent.obtain(
            this.downTime,
            this.eventTime,
            this.action,
            this.x,
            this.y,
            this.pressure,
            this.size,
            this.metaState,
            this.xPrecision,
            this.yPrecision,
            this.deviceId,
            this.edgeFlags
    )
}

fun MotionEvent.copyEventWithNewX(newX: Float): MotionEvent {
    return MotionEvent.obtain(
            this.downTime,
            this.eventTime,
            this.action,
            newX,  // Nouvelle valeur de x
            this.y,
            this.pressure,
            this.size,
            this.metaState,
            this.xPrecision,
            this.yPrecision,
            this.deviceId,
            this.edgeFlags
    )
}
