/*
 * Two calendars fall on the same day only when both the year and the day-of-year fields match.
 */
package com.jaltevo.app.extension

import java.util.Calendar
import java.util.GregorianCalendar

fun GregorianCalendar.isSameDay(toCompare: GregorianCalendar) = (this[Calendar.DAY_OF_YEAR] == toCompare[Calendar.DAY_OF_YEAR]
        && this[Calendar.YEAR] == toCompare[Calendar.YEAR])
