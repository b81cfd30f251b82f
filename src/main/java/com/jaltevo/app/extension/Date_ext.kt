/*
 * Formats Date values into fixed display and server patterns, building a fresh formatter on each
 * call, and splits the gap between two dates into amounts per time unit.
 */
package com.jaltevo.app.extension

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Date.reformatFrench(dateString: String): String {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val date = Date.parse(dateString)
    return dateFormat.format(date)

}

fun Date.formatFrench(): String {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.formatToServerDate(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return dateFormat.format(this)
}

fun Date.formatToServerMillis(): String {

    // The time zone is set to UTC, so the literal Z suffix matches the printed time.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Etc/UTC")
    }
    return dateFormat.format(this)
}

fun Date.formatFullFrench(): String {
    return DateFormat
        .getDateInstance(DateFormat.LONG, Locale.FRENCH)
        .format(this)
}

fun Date.formatToFullServerDate(): String {
    // Here Z prints the device zone's numeric offset, such as +0100, unlike the literal Z above.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    return dateFormat.format(this)
}

fun Date.formatToFavoriteDate(): String {
    val dateFormat = SimpleDateFormat("dd.MM.yyyy - HH'h'mm", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.between(dateStart: Date, dateEnd: Date): Boolean {
    // Both bounds are exclusive, so a date equal to dateStart or dateEnd gives false.
    return this.after(dateStart) && this.before(dateEnd)
}

fun Date.computeDiff(
        greaterDate: Date): MutableMap<TimeUnit, Long?> {

    val diffInMs: Long = greaterDate.time - time

    // Reversed TimeUnit order starts at DAYS, and each smaller unit takes the remainder:
    // 90,061,001 ms gives 1 for DAYS, HOURS, MINUTES, SECONDS and MILLISECONDS, and 0 for the
    // smaller units.
    val units = mutableListOf<TimeUnit>(*TimeUnit.values()).reversed()
    val result = mutableMapOf<TimeUnit, Long?>()

    var millisRest = diffInMs
    for (unit in units) {
        val diff = unit.convert(millisRest, TimeUnit.MILLISECONDS)
        val diffInMillisForUnit = unit.toMillis(diff)
        millisRest -= diffInMillisForUnit
        result[unit] = diff
    }

    return result
}
