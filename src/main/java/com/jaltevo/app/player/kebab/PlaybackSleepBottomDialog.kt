/*
 * Bottom sheet for choosing a sleep timer. onViewCreated attaches a SleepTimerClickListener with a
 * distinct index, 0 to 7, to each of the seven duration items and to the stop item. It then shows
 * or hides the remaining-time label from the constructor value. setRemainingTime can be called
 * again while the view exists to refresh that label. Before the view is created or after it is
 * destroyed, it does nothing.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.click.PeekHeightListener
import app.player.kebab.SleepTimerClickListener

/**
 * The callback receives a minute count and the matching display text. Re-created by the framework
 * after a rotation or process restore, through the no-argument constructor, the dialog has lost
 * its callback and closes.
 */
class PlaybackSleepBottomDialog(
    val remainingTime: String? = null,
    val selectedDuration: (
        min: Int, txtTimePrintable: String?
    ) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_playback_sleep, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here, before DialogFragment shows the dialog in onStart, so the show event
        // reaches the listener.
        dialog?.setOnShowListener(PeekHeightListener(this, 3))
        view.findViewById<TextView>(R.id.fiveMin).setOnClickListener(SleepTimerClickListener(this, 0))
        view.findViewById<TextView>(R.id.tenMin).setOnClickListener(SleepTimerClickListener(this, 1))
        view.findViewById<CheckedTextView>(R.id.fifteenMin).setOnClickListener(SleepTimerClickListener(this, 2))
        view.findViewById<TextView>(R.id.thirtyMin).setOnClickListener(SleepTimerClickListener(this, 3))
        view.findViewById<TextView>(R.id.oneHour).setOnClickListener(SleepTimerClickListener(this, 4))
        view.findViewById<TextView>(R.id.oneHourAndHalf).setOnClickListener(SleepTimerClickListener(this, 5))
        view.findViewById<TextView>(R.id.twoHours).setOnClickListener(SleepTimerClickListener(this, 6))
        view.findViewById<TextView>(R.id.stop).setOnClickListener(SleepTimerClickListener(this, 7))

        setRemainingTime(remainingTime)
        // Stop is hidden only when the dialog opened with no remaining time. Later
        // setRemainingTime calls never change its visibility.
        if (remainingTime == null) {
            view.findViewById<TextView>(R.id.stop).gone()
        }
    }

    // Null hides the label, and any text sets it and makes it visible, for example "12:30". The
    // view? lookups make calls made while no view exists a no-op.
    fun setRemainingTime(remainingTime: String?) {
        if (remainingTime == null) {
            view?.findViewById<TextView>(R.id.tvRemainingTime)?.also {
                it.gone()
            }
        } else {
            view?.findViewById<TextView>(R.id.tvRemainingTime)?.text = remainingTime
            view?.findViewById<TextView>(R.id.tvRemainingTime)?.also {
                it.visible()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
    }
}
