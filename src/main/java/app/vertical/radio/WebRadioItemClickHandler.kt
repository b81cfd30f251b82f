/*
 * Callback for web radio items that forwards each item's radio to the adapter's content-list
 * selection. Items without a radio are ignored.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.vertical.VerticaleBlockAdapter

class WebRadioItemClickHandler(
    private val adapter: VerticaleBlockAdapter
) : (BlockWebRadioListing.WebRadioItem) -> Unit {
    override fun invoke(webRadioItem: BlockWebRadioListing.WebRadioItem) {
        webRadioItem.getRadio()?.let { adapter.onContentListSelect(it)
        }
    }
}
