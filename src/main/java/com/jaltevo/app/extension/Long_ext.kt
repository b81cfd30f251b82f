/*
 * Formats epoch and duration values in milliseconds as day offsets, progress per-mille and
 * clock-style strings, and converts Long durations to milliseconds.
 */
package com.jaltevo.app.extension

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

fun Long.getDaysBetweenDates(selectedDateMillis: Long): String {
    // The difference is rounded to whole days, with halves going toward positive: 36 hours ahead
    // gives 1.5, so "J+2", while 36 hours behind gives -1.5, rounded to -1, so "J-1".
    val daysDifference = ((selectedDateMillis - this) / (1000.0 * 60 * 60 * 24)).roundToInt()

    return when {
        daysDifference > 0 -> "J+$daysDifference"
        daysDifference < 0 -> "J$daysDifference"
        else -> "J"
    }
}

fun Long.toDisplayProgress(duration: Long): Triple<Int, String, String> {
    val forwardProgress = this
    val backwardProgress = duration - forwardProgress
    logd("--toDisplayProgress--", "$forwardProgress - $duration - $backwardProgress")

    // Progress is per-mille of the duration, so 30 s of 120 s gives 250; a zero position
    // short-circuits to 0, which avoids 0/0 when the duration is also zero.
    val progress = (if (forwardProgress.toFloat() == 0F) 0F else (forwardProgress.toFloat() / duration.toFloat()) * 1000).toInt()
    val forward = forwardProgress.toDisplayString()
    val backward = backwardProgress.toDisplayString(true, duration < 0)
    return Triple(progress, forward, backward)
}

/**
 * Null, negative or invalid values give "--:--:--"; GMT keeps the zone offset out, so 3,725,000 ms
 * prints "1:02:05" and 65,000 ms prints "01:05".
 */
fun Long?.toDisplayString(isRemaining: Boolean = false, isInvalid: Boolean = false): String {
    var format: SimpleDateFormat
    val sign = if (isRemaining) "-" else ""
    var formattedTime = "--:--:--"

    if (this != null) {
        // Determine if HOUR is necessary
        val oneHour = TimeUnit.HOURS.toMillis(1)
        val formatToUse = if (this < oneHour) "mm:ss" else "H:mm:ss"

        format = SimpleDateFormat(formatToUse, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("GMT")

        if (this >= 0 && !isInvalid) {
            formattedTime = sign + format.format(this)
        }
    }

    return formattedTime
}

val Long.daysToMs
    get() = TimeUnit.MILLISECONDS.convert(this, TimeUnit.DAYS)
val Long.hoursToMs
    get() = TimeUnit.MILLISECONDS.convert(this, TimeUnit.HOURS)
val Long.minutesToMs
    get() = TimeUnit.MILLISECONDS.convert(this, TimeUnit.MINUTES)
val Long.secondsToMs
    get() = TimeUnit.MILLISECONDS.convert(this, TimeUnit.SECONDS)
