/*
 * When invoked, gives the holder's showImage the value plus an action that later feeds that value
 * to the image loader.
 */
package com.jaltevo.app.vertical

class SubItemLoadAction(
    private val holder: SubItemCarouselItemAdapter.SubItemContentViewHolder,
    private val value: String?,
    private val callback: SubItemImageLoader
) : () -> Unit {

    override fun invoke() {
        val loadAction = StringValueCallback(value, callback)
        holder.showImage(value, loadAction, null)
    }
}
