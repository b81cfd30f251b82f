/*
 * A CountDownTimer that ticks once a second and, on each tick, passes the remaining time to the
 * view's emitParts along with a CountdownUpdater. When the time runs out, it hides the view.
 */
package com.jaltevo.app.custom

import android.os.CountDownTimer
import com.jaltevo.app.extension.gone
import app.ui.widgets.CountdownUpdater

class CountdownTicker(millisInFuture: Long, private val countdownView: CountdownView) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        countdownView.gone()
        cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        countdownView.emitParts(millisUntilFinished, CountdownUpdater(countdownView, 0))
    }

}
