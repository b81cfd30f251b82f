/*
 * Scales ARGB colour channels, picks the closer of two values, and converts Int durations to
 * milliseconds after widening them to Long.
 */
package com.jaltevo.app.extension

import android.graphics.Color

import androidx.annotation.ColorInt

import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@ColorInt
fun Int.adjustAlpha(factor: Float): Int {
    // Only alpha is scaled and rounded; alpha 255 with factor 0.5 becomes 128.
    return Color.argb(
            (Color.alpha(this) * factor).roundToInt(),
            Color.red(this),
            Color.green(this),
            Color.blue(this))
}

/**
 * Alpha stays unchanged while each colour channel is scaled and clamped to min..255; red 200 at
 * factor 1.5 gives 300, which is clamped to 255.
 */
fun Int.manipulateColor(factor: Float, min: Int = 0): Int {
    val a = Color.alpha(this)
    val r = (Color.red(this) * factor).roundToInt()
    val g = (Color.green(this) * factor).roundToInt()
    val b = (Color.blue(this) * factor).roundToInt()
    return Color.argb(a,
            r.coerceAtMost(255).coerceAtLeast(min),
            g.coerceAtMost(255).coerceAtLeast(min),
            b.coerceAtMost(255).coerceAtLeast(min))
}

fun Int.nearest(a: Int, b: Int): Int {
    // Ties pick a: 5.nearest(3, 7) sees a distance of 2 to each and returns 3.
    return if (max(this, a) - min(this, a) > max(this, b) - min(this, b))
        b
    else
        a
}

val Int.daysToMs
    get() = TimeUnit.MILLISECONDS.convert(this.toLong(), TimeUnit.DAYS)
val Int.hoursToMs
    get() = TimeUnit.MILLISECONDS.convert(this.toLong(), TimeUnit.HOURS)
val Int.minutesToMs
    get() = TimeUnit.MILLISECONDS.convert(this.toLong(), TimeUnit.MINUTES)
val Int.secondsToMs
    get() = TimeUnit.MILLISECONDS.convert(this.toLong(), TimeUnit.SECONDS)
