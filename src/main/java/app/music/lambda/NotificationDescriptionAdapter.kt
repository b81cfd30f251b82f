/*
 * Feeds the player notification its title, text, tap intent and large icon, all read from the
 * media controller's current metadata. Each title request also fires the notification manager's
 * new-song callback. Icons are loaded with Glide into a LargeIconTarget, which later hands the
 * bitmap to the notification's callback.
 */
package app.music.lambda

import android.app.PendingIntent
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import com.jaltevo.goplayer.exoplayer.LargeIconTarget
import com.jaltevo.goplayer.exoplayer.MusicNotificationManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class NotificationDescriptionAdapter(
    private val notificationManager: MusicNotificationManager,
    private val mediaController: MediaControllerCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): CharSequence {
        // Fires on every title request, before the title is read.
        notificationManager.newSongCallback.invoke()
        return mediaController.metadata.description.title.toString()
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return mediaController.sessionActivity
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return mediaController.metadata.description.subtitle
    }

    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        // The load finishes asynchronously, so the stored largeIcon is returned meanwhile, when
        // it is of this track's image, and LargeIconTarget receives the callback.
        val iconUri = mediaController.metadata.description.iconUri
        // A new load starts on each call, even when the stored icon already matches the URI.
        notificationManager.glide
            .asBitmap()
            .load(iconUri)
            .into(LargeIconTarget(notificationManager, callback, iconUri))
        // Returns null when the stored icon belongs to another URI, such as the previous track's.
        return notificationManager.largeIcon.takeIf { iconUri == notificationManager.largeIconUri }
    }
}
