/*
 * Glide target that, when the bitmap arrives, copies the metadata with that bitmap attached and
 * passes the copy to the callback.
 */
package com.jaltevo.goplayer.exoplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltevo.goplayer.other.copyWithBmp

class MetadataBmpTarget(
    private val metadata: MediaMetadataCompat,
    private val onBitmapReady: ((MediaMetadataCompat?) -> Unit)?
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
        val metadataWithBmp = metadata.copyWithBmp(bmp)
        onBitmapReady!!.invoke(metadataWithBmp)
    }

    /**
     * Nothing is held to release, since the bitmap only travels inside the copy handed on.
     */
    override fun onLoadCleared(placeholder: Drawable?) {  }
}
