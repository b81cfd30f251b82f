/*
 * Finds the content whose replayLocalId matches the highlight's replay program id, builds a square
 * image URL from it, and loads that image into the holder.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.vertical.HighlightViewHolder
import com.jaltevo.app.vertical.HighlightViewItem

internal suspend fun HighlightCoverFetcher(item: HighlightViewItem, holder: HighlightViewHolder) {
    // Only the first match is used.
    val replay = ScheduleManager.getContent().values.find { it.replayLocalId == item.replay?.programId }
    // With no replay, the URL stays null and nothing is loaded.
    val imageUrl = replay?.let {
        item.replay?.getImageUrlByType(it, ImageFlux.Type.Square)
    }
    // The image is loaded on the main thread
    imageUrl?.let { withContextMain { HighlightImageLoader(holder, it) } }
}
