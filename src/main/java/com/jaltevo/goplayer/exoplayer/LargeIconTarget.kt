package com.jaltevo.goplayer.exoplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * Glide target that stores the loaded artwork, with the image [uri] it came from, in
 * [MusicNotificationManager] and passes it on to the notification.
 */
class LargeIconTarget(
    private val manager: MusicNotificationManager,
    private val callback: PlayerNotificationManager.BitmapCallback,
    private val uri: Uri?
) : CustomTarget<Bitmap>() {

    /**
     * Nothing to release here: the bitmap stays cached in manager.largeIcon for later notification
     * rebuilds.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Cached first so calls that skip the fetch still return this artwork.
        manager.largeIcon = resource
        manager.largeIconUri = uri
        callback.onBitmap(resource)
    }

}
