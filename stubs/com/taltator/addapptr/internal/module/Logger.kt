// Stand-in for com.taltator.addapptr.internal.module.Logger and ShakeDetector of the AATKit SDK, which no registry serves.
package com.taltator.addapptr.internal.module

import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.Sensor
import android.util.Log
import kotlin.math.sqrt

object Logger {
    fun isLoggable(level: Int): Boolean = Log.isLoggable("AATKit", level)

    fun w(caller: Class<*>, message: String) {
        Log.w("AATKit", caller.simpleName + ": " + message)
    }
}

/** Calls the listener when the acceleration goes past half the sensor's range (a shake). */
class ShakeDetector(private val maximumRange: Float, private val listener: OnShakeListener) : SensorEventListener {
    interface OnShakeListener {
        fun onShake()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        if (sqrt(x * x + y * y + z * z) > maximumRange / 2) listener.onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
