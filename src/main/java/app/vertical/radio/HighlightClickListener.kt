/*
 * Click listener that passes a highlight item's replay and content to a two-argument callback.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.vertical.HighlightViewItem

private class HighlightClickListener(
    private val variant: Int,
    private val listener: (Any?, Any?) -> Unit,
    private val item: HighlightViewItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                listener(item.replay, item.content)
            }
            else -> {
                listener(item.replay, item.content)
            }
        }
    }
}
