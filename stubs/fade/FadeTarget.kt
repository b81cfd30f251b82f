/*
 * Stand-in for fade.FadeTarget of an outside library that no registry serves: a view that fades and
 * counts taps, as the app's touch and animator listeners drive it.
 */
package fade

import android.view.View

interface FadeTarget {
    val fadingView: View
    var lastTapTime: Long
    var isRepeatedTap: Boolean
    fun onTap()
}
