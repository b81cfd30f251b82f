package app.ui.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * [kind] 0 shows the soft keyboard for [view]; any other value scales [view] back to its normal size.
 */
class ViewActionRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Flags 0 makes a plain show request; the view needs input focus, or the request may
            // be ignored.
            0 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
            else -> view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).start()
        }
    }
}
