/*
 * Wraps one calendar day and derives what its cell shows and how wide that cell must be.
 * getDayName returns the "today" or "tomorrow" string resource, or the French weekday name, with
 * its first letter capitalised. getDayDate formats a long French date. getWidthCell measures both
 * strings in the same font and adds padding on each side of the wider one. isSelected is mutable
 * state written by the selector adapter.
 */
package com.jaltevo.app.program

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.font
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * isSelected is declared in the body, so it takes no part in equals or hashCode.
 */
data class DayProgramViewItem(val programDay: GregorianCalendar) {
    var isSelected = false

    fun getDayName(context: Context): String {
        // A fresh calendar on each call makes the label depend on the current clock.
        val today = GregorianCalendar()

        val name = when {
            today.get(Calendar.DAY_OF_YEAR) == programDay.get(Calendar.DAY_OF_YEAR) &&
                    today.get(Calendar.YEAR) == programDay.get(Calendar.YEAR) ->
                context.getString(R.string.dayProgramToday)

            else -> {
                // After adding one day, both DAY_OF_YEAR and YEAR are compared, so a
                // last-day-of-year today correctly matches the first day of the next year as
                // tomorrow.
                today.add(Calendar.DAY_OF_YEAR, 1)
                if (today.get(Calendar.DAY_OF_YEAR) == programDay.get(Calendar.DAY_OF_YEAR) &&
                    today.get(Calendar.YEAR) == programDay.get(Calendar.YEAR)
                ) {
                    context.getString(R.string.dayProgramTomorrow)
                } else {
                    SimpleDateFormat("EEEE", Locale.FRENCH).format(programDay.time)
                }
            }
        }

        // For example, "lundi" becomes "Lundi".
        return name.substring(0, 1).uppercase(Locale.FRENCH) + name.substring(1)
    }


    /**
     * The pattern gives a two-digit day, the full French month name and a four-digit year.
     */
    fun getDayDate(): String = SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH).format(programDay.time)

    fun getWidthCell(context: Context): Int {
        val textDayPaint = TextPaint()
        textDayPaint.isAntiAlias = true
        textDayPaint.textSize = context.dimensInPx(R.dimen.sizeTextDayName).toFloat()
        textDayPaint.typeface = context.font(R.font.roboto_medium)
        textDayPaint.style = Paint.Style.FILL
        val dayNameWidth = textDayPaint.measureText(getDayName(context)).toInt()

        val textDayDatePaint = TextPaint()
        textDayDatePaint.isAntiAlias = true
        textDayDatePaint.textSize = context.dimensInPx(R.dimen.sizeTextDayDate).toFloat()
        textDayDatePaint.typeface = context.font(R.font.roboto_medium)
        textDayDatePaint.style = Paint.Style.FILL
        val dayDateWidth = textDayDatePaint.measureText(getDayDate()).toInt()

        // For example, a 120 px name, a 180 px date and 16 px padding give 16 * 2 + 180 = 212.
        // Both widths were truncated to whole pixels by toInt.
        return context.dimensInPx(R.dimen.paddingStartEndTextDay) * 2 + if (dayNameWidth > dayDateWidth) dayNameWidth else dayDateWidth
    }
}
