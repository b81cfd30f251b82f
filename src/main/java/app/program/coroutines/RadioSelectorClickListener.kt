/*
 * Forwards a tap to the callback with the item's position. Both branches pass the same position,
 * so initialPosition does not change the result.
 */
package app.program.coroutines

import android.view.View

internal class RadioSelectorClickListener(
    private val clickListener: (Int) -> Unit,
    private val position: Int,
    private val initialPosition: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (initialPosition) {
            0 -> clickListener(position)
            else -> clickListener(position)
        }
    }
}
