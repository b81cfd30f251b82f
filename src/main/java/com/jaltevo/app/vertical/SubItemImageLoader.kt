/*
 * Loads each string it receives into the holder's image view as an image, with the holder passed
 * as the listener.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.extension.loadImg

class SubItemImageLoader(
    private val holder: SubItemCarouselItemAdapter.SubItemContentViewHolder
) : (String) -> Unit {

    override fun invoke(value: String) =
        holder.image.loadImg(value, 7, listener = holder)
}
