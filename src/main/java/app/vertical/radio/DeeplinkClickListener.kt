/*
 * Click listener that holds one deeplink and passes it to the callback on each click, ignoring the
 * clicked view.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.mobile.Block

private class DeeplinkClickListener(
    private val variant: Int,
    private val listener: (Block.Deeplink) -> Unit,
    private val deeplink: Block.Deeplink,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every variant forwards the same deeplink unchanged.
        when (variant) {
            0 -> {
                listener(deeplink)
            }
            1 -> {
                listener(deeplink)
            }
            else -> {
                listener(deeplink)
            }
        }
    }
}
