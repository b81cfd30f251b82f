/*
 * Sends a touch on a view to one of several behaviours chosen by kind, casting target to the type
 * that behaviour needs. If target and kind don't match, the cast throws ClassCastException on the
 * first touch. The result tells Android whether the event was consumed.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import androidx.core.view.DragStartHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalnenor.android.min.a2_2
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationAdapter
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.custom.AutoFocusEditText
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.zendelia.visx.sdk.VisxAdSDKManager
import fade.FadeTarget

/**
 * [kind] selects which touch behaviour applies to [target].
 */
class TouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        0 -> (target as DragStartHelper).onTouch(view, event)
        1 -> a2_2.k(target as a2_2, view, event)
        2 -> {
            val fragment = target as ProgramNotificationFragment
            // A missing or differently typed adapter gives null here, so the touch goes unhandled
            // and false is returned.
            val adapter = fragment.view!!.findViewById<RecyclerView>(R.id.programNotificationList).adapter as? ProgramNotificationAdapter
            var handled = false
            if (adapter != null && adapter.notificationState) {
                // Layout is re-enabled on the list before the click is performed, and the result
                // of performClick becomes the return value.
                fragment.view!!.findViewById<RecyclerView>(R.id.programNotificationList).suppressLayout(false)
                handled = view.performClick()
            }
            handled
        }
        3 -> {
            val fragment = target as FrequencyListFragment
            when (event.action) {
                // dragIsAllowed stays true from down until up or cancel; move events leave it
                // unchanged.
                MotionEvent.ACTION_DOWN -> fragment.dragIsAllowed = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.dragIsAllowed = false
            }
            // Any touch while the search field is focused drops that focus, and the event is
            // always consumed.
            if (fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).hasFocus()) {
                fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).clearFocus()
            }
            true
        }
        4 -> {
            val fadeTarget = target as FadeTarget
            if (event.action == MotionEvent.ACTION_UP) {
                val elapsed = System.currentTimeMillis() - fadeTarget.lastTapTime
                // only a tap within 300 ms of the previous one counts as repeated
                if (elapsed !in 0L..300L) {
                    fadeTarget.isRepeatedTap = false
                }
                // onTap runs while isRepeatedTap still holds this tap's status. Afterwards the
                // flag is set true and lastTapTime is stamped, so the next tap within the window
                // counts as repeated.
                fadeTarget.onTap()
                fadeTarget.isRepeatedTap = true
                fadeTarget.lastTapTime = System.currentTimeMillis()
            }
            false
        }
        else -> {
            val manager = target as VisxAdSDKManager
            // Clearing the listener makes the script below run only for the first touch, and
            // returning false still lets the view handle that touch.
            manager.q.setOnTouchListener(null)
            manager.q.evaluateJs("if (non_mraid.stopDurationTimer) { non_mraid.stopDurationTimer(); }")
            false
        }
    }
}
