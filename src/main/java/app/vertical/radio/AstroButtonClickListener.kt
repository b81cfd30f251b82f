/*
 * Click listener that chooses one of an astro item's two optional buttons by variant and passes
 * its deeplink to the callback.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.vertical.AstroWithoutAstroSignViewItem

private class AstroButtonClickListener(
    private val variant: Int,
    private val item: AstroWithoutAstroSignViewItem,
    private val listener: (Block.Deeplink) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            // Only variant 0 uses button; any other value goes to withoutSignButton, and a null
            // button or deeplink means no call.
            0 -> item.button?.deeplink?.let(listener)
            else -> item.withoutSignButton?.deeplink?.let(listener)
        }
    }
}
