/*
 * Passes a thematic's slug, the holder's current adapter position and a selection flag to the
 * holder's callback, and ignores clicks when the slug is null.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.vertical.VerticaleBlockAdapter

class ThematicHomeClickListener(
    val block: Thematic,
    val currentHolder: VerticaleBlockAdapter.ThematicHomeViewHolder,
    val isSelected: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val slug = block.slug
        if (slug != null) {
            // isSelected is fixed when the listener is built, so a change in selection needs a new
            // listener.
            currentHolder.listenerClickOnThematic.invoke(slug, currentHolder.adapterPosition, isSelected)
        }
    }
}
