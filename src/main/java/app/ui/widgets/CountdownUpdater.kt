/*
 * Pushes new days, hours, minutes and seconds strings into a CountdownView's four text switchers,
 * and is itself a four-string function so it can be passed as a callback. The view's cached texts
 * are the shared state: both paths write them, and the animated path reads them to skip unchanged
 * fields.
 */
package app.ui.widgets

import com.jaltevo.app.custom.CountdownView

class CountdownUpdater(private val countdownView: CountdownView, private val mode: Int) : (String, String, String, String) -> Unit {

    /**
     * Mode 0 animates only the fields that changed; any other mode value sets all four at once
     * without animation.
     */
    override operator fun invoke(newDays: String, newHours: String, newMin: String, newSecond: String) = when (mode) {
        0 -> setTimeValues(newDays, newHours, newMin, newSecond)
        else -> setCurrentTimeValues(newDays, newHours, newMin, newSecond)
    }

    /**
     * The comparison with the cached text stops unchanged digits from re-animating: going from
     * 05/12/30/59 to 05/12/30/58 switches the seconds alone.
     */
    private fun setTimeValues(newDays: String, newHours: String, newMin: String, newSecond: String) {
        // DAYS
        if (countdownView.daysText != newDays) {
            countdownView.daysSwitcher.setText(newDays)
            countdownView.daysText = newDays
        }

        // HOURS
        if (countdownView.hoursText != newHours) {
            countdownView.hoursSwitcher.setText(newHours)
            countdownView.hoursText = newHours
        }

        // MINUTES
        if (countdownView.minutesText != newMin) {
            countdownView.minutesSwitcher.setText(newMin)
            countdownView.minutesText = newMin
        }

        // SECONDS
        if (countdownView.secondsText != newSecond) {
            countdownView.secondsSwitcher.setText(newSecond)
            countdownView.secondsText = newSecond
        }
    }

    // Sets the texts directly, without the switcher animation
    private fun setCurrentTimeValues(newDays: String, newHours: String, newMin: String, newSecond: String) {
        countdownView.daysSwitcher.setCurrentText(newDays)
        countdownView.hoursSwitcher.setCurrentText(newHours)
        countdownView.minutesSwitcher.setCurrentText(newMin)
        countdownView.secondsSwitcher.setCurrentText(newSecond)
        countdownView.daysText = newDays
        countdownView.hoursText = newHours
        countdownView.minutesText = newMin
        countdownView.secondsText = newSecond
    }
}
