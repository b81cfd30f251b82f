package app.ui.widgets

import android.view.View
import com.jaltevo.app.mobile.BlockWebRadioListing

/**
 * Binds one web radio to a view, so a shared lambda receives the item that was clicked.
 */
class WebRadioClickListener(val clickListener: (BlockWebRadioListing.WebRadioItem) -> Unit, val webRadio: BlockWebRadioListing.WebRadioItem, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every variant forwards the click to the listener with the bound web radio
        clickListener(webRadio)
    }
}
