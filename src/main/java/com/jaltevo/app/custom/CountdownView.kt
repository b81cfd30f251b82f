/*
 * A countdown widget with four animated TextSwitchers for days, hours, minutes and seconds.
 * setDate parses a Paris-time timestamp, stores the millis left and shows the first value at once.
 * start then runs a CountdownTicker from that stored value, and the ticker calls back into
 * emitParts every second. Because start reads timeLeftMillis, it has to follow setDate; with a
 * value of zero or less, the timer finishes at once and hides the view.
 */
package com.jaltevo.app.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import app.ui.widgets.CountdownUpdater
import app.ui.widgets.SwitcherViewFactory

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val INITIAL_VALUE = 0

        /**
         * A TextSwitcher needs its factory to build its two child views before any text can be
         * set, so each switcher is configured here during init.
         */
        private fun setupSwitcher(switcher: TextSwitcher) {
            switcher.setInAnimation(switcher.context, R.anim.countdown_in)
            switcher.setOutAnimation(switcher.context, R.anim.countdown_out)
            switcher.setFactory(SwitcherViewFactory(switcher))
        }

    }

    private val secondMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS)
    private val minuteMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)
    private val hourMillis   = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)
    private val dayMillis    = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    var timeLeftMillis = 0L

    var daysText: String = ""
    var hoursText: String = ""
    var minutesText: String = ""
    var secondsText: String = ""

    val daysSwitcher: TextSwitcher
    val hoursSwitcher: TextSwitcher
    val minutesSwitcher: TextSwitcher
    val secondsSwitcher: TextSwitcher

    private var activeTimer: CountdownTicker? = null

    init {
        inflate(context, R.layout.layout_countdown, this)

        daysSwitcher = findViewById(R.id.tsDays)
        hoursSwitcher = findViewById(R.id.tsHours)
        minutesSwitcher = findViewById(R.id.tsMinutes)
        secondsSwitcher = findViewById(R.id.tsSeconds)

        setupSwitcher(daysSwitcher)
        setupSwitcher(hoursSwitcher)
        setupSwitcher(minutesSwitcher)
        setupSwitcher(secondsSwitcher)
    }

    /**
     * Splits the millis into zero-padded parts, for example 90061000 gives "01", "01", "01", "01".
     * Days of 100 or more come out as three digits, and the callback receives the parts in the
     * order days, hours, minutes, seconds.
     */
    fun emitParts(millisUntilFinished: Long, listener: (String, String, String, String) -> Unit) {
        val daysRemain = millisUntilFinished / dayMillis
        val hoursRemain = (millisUntilFinished % dayMillis) / hourMillis
        val minutesRemain = ((millisUntilFinished % dayMillis) % hourMillis) / minuteMillis
        val secondsRemain = (((millisUntilFinished % dayMillis) % hourMillis) % minuteMillis) / secondMillis

        listener(
            if (daysRemain < 10) "0$daysRemain" else daysRemain.toString(),
            if (hoursRemain < 10) "0$hoursRemain" else hoursRemain.toString(),
            if (minutesRemain < 10) "0$minutesRemain" else minutesRemain.toString(),
            if (secondsRemain < 10) "0$secondsRemain" else secondsRemain.toString()
        )
    }

    /**
     * The string must match yyyy-MM-dd'T'HH:mm:ss, or parse throws a ParseException.
     */
    fun setDate(date: String) {
        @SuppressLint("SimpleDateFormat") val formatter =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("Europe/Paris")

        formatter.parse(date)?.let {
            timeLeftMillis = it.time - System.currentTimeMillis()
            // A date in the past is still stored as a negative value, but it is shown as all
            // zeros.
            emitParts(maxOf(timeLeftMillis, 0L), CountdownUpdater(this, 1))
        }
    }

    fun start() {
        // Cancelling first means only one ticker ever updates this view.
        activeTimer?.cancel()

        activeTimer = CountdownTicker(timeLeftMillis, this).also { it.start() }
    }

    fun stop() {
        activeTimer?.cancel()
    }
}
