/*
 * Loads the given image URL into the holder's highlight image view.
 */
package app.vertical.radio

import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.vertical.HighlightViewHolder

internal fun HighlightImageLoader(holder: HighlightViewHolder, imageUrl: String) {
    holder.highlightImage.loadImg(imageUrl, 7)
}
