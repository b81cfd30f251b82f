package fade

import android.view.View

/**
 * A view that fades its controls on a tap: TouchListener keeps the time of the last tap and whether
 * the tap follows another within 300 ms, then calls [onTap].
 */
interface FadeTarget {
    /** The view whose alpha a fade animates. */
    val fadingView: View
    var lastTapTime: Long
    var isRepeatedTap: Boolean

    fun onTap()
}
