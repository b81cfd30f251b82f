/*
 * Keeps countdown timers and their listeners in two maps under a shared string key, forwarding
 * each tick to that key's listeners. initTimer creates and stores a timer, startTimer runs it, and
 * cancelTimer, which a finishing timer also calls, notifies the listeners and clears both entries,
 * so a finished or cancelled key must be initialised again before it can start.
 */
package com.jaltevo.app.player

import android.os.CountDownTimer

object TimerManager {


    //key -> Listeners
    val listeners = hashMapOf<String, MutableList<Listener>>()
    val timers = hashMapOf<String, CountDownTimer>()

    interface Listener {
        fun onTimerTick(remainingMs: Long)
        fun onTimerFinish()
        fun onTimerCanceled()
    }


    fun initTimer(
        key: String,
        durationInMs: Long,
        listener: Listener? = null,
        resetIfAlreadyExisting: Boolean = false,
        countDownInterval: Long = 1000L,
        startImmediately: Boolean = false
    ) {

        // Throws when the key already has a stored timer unless a reset is requested; finished or
        // cancelled keys have no entry, so they pass.
        if (timers[key] != null && !resetIfAlreadyExisting) {
            throw Exception("Timer already running for key: $key")
        }

        val timer = object : CountDownTimer(durationInMs, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listeners[key]?.forEach {
                    it.onTimerTick(millisUntilFinished)
                }
            }

            override fun onFinish() {
                cancelTimer(key, true)
            }
        }

        // The old timer is cancelled before the new one is stored because cancelTimer removes the
        // map entry and the key's listeners, so old listeners hear onTimerCanceled and only the
        // listener passed here is re-added.
        if (timers[key] != null) {
            cancelTimer(key)
        }

        timers[key] = timer

        if (listener != null) {
            addListener(key, listener)
        }

        if (startImmediately) {
            startTimer(key)
        }
    }

    fun addListener(key: String, listener: Listener) {
        if (listeners[key]?.contains(listener) == true) {
            return
        }

        if (listeners[key] == null) {
            listeners[key] = mutableListOf()
        }

        listeners[key]?.add(listener)
    }

    fun removeListener(key: String, listener: Listener) {
        listeners[key]?.remove(listener)
    }

    fun startTimer(key: String): CountDownTimer? {

        val timer = timers[key] ?: return null

        timer.start()
        return timer
    }

    fun cancelTimer(key: String, isFinished: Boolean = false) {
        timers[key]?.cancel()
        listeners[key]?.forEach {
            if (isFinished) {
                it.onTimerFinish()
            } else {
                it.onTimerCanceled()
            }
        }
        timers.remove(key)
        listeners.remove(key)
    }


}
