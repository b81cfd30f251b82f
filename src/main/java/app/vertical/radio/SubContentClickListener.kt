/*
 * Click listener that passes its carousel item's content to an optional callback when the view is
 * clicked.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

private class SubContentClickListener(private val callback: ((Content) -> Unit)?, private val item: SubItemCarouselItemAdapter.SubContentViewItem, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches run the same steps, so the mode value does not change the outcome.
        when (mode) {
            0 -> {
                SubItemCarouselItemAdapter.SubItemContentVerticalViewHolder.defaultHeight
                // With a null callback the click does nothing.
                callback?.invoke(item.content)
            }
            else -> {
                SubItemCarouselItemAdapter.SubItemContentVerticalViewHolder.defaultHeight
                callback?.invoke(item.content)
            }
        }
    }
}
