/*
 * Wraps the player notification library's manager: init builds it from the GoPlayer notification
 * settings and installs an adapter that reads the title, text, tap intent and artwork from a
 * MediaControllerCompat on the session token. Artwork loads through Glide into a LargeIconTarget,
 * which writes largeIcon and largeIconUri back onto this manager, so the adapter can tell whether
 * the cached bitmap belongs to the current track. showNotification attaches a player and turns the
 * transport actions on, hideNotification turns them off and detaches the player, and setPlayingAd
 * toggles the same actions in place.
 */
package com.jaltevo.goplayer.exoplayer

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.bumptech.glide.RequestManager
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * This notification shown by [PlayerNotificationManager], which
 * fetches the artwork with Glide.
 */
class MusicNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
    val glide: RequestManager,
    val newSongCallback: () -> Unit,
) {

    private val notificationManager: PlayerNotificationManager

    /**
     * Last bitmap delivered by LargeIconTarget; it outlives track changes and is returned only
     * while largeIconUri equals the current track's icon URI.
     */
    var largeIcon: Bitmap? = null
    // The image that largeIcon was loaded from
    var largeIconUri: Uri? = null

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)

        val settings = GoPlayer.get().settings

        val builder = PlayerNotificationManager.Builder(
            context,
            settings.notificatonSetting.notificationId,
            settings.notificatonSetting.notificationChannelId
        )

        with(builder) {
            setChannelImportance(settings.notificatonSetting.notificationImportance.code)
            setChannelNameResourceId(settings.notificatonSetting.notificationChannelName)
            setChannelDescriptionResourceId(settings.notificatonSetting.notificationChannelDescription)
            // The adapter gets this manager for its glide, its newSongCallback and the shared icon
            // fields.
            setMediaDescriptionAdapter(NotificationDescriptionAdapter(this@MusicNotificationManager, mediaController))
            setNotificationListener(notificationListener)
        }

        // Built once; the flags below set the starting action set, and show, hide and setPlayingAd
        // only flip the main actions, so stop and the compact rewind and fast-forward settings
        // stay as set here.
        notificationManager = builder.build()
        notificationManager.apply {
            setSmallIcon(settings.notificatonSetting.smallIcon)
            setMediaSessionToken(sessionToken)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setUseChronometer(true)
            setUsePlayPauseActions(true)
            setUseStopAction(false)
            setUseRewindAction(true)
            setUsePreviousAction(true)
            setUseFastForwardAction(true)
            setUseNextAction(true)
            setUsePreviousActionInCompactView(true)
            setUseNextActionInCompactView(true)
            setUseRewindActionInCompactView(false)
            setUseFastForwardActionInCompactView(false)
        }
    }

    class NotificationDescriptionAdapter(
        private val manager: MusicNotificationManager,
        private val controller: MediaControllerCompat
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        /*
         * If true, indicates a new song is being played, thus fetch the artwork again
         * to be loaded while the current artwork stays shown
         */
        private var shouldFetchArtAgain = true

        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Runs on every title request, which comes with each notification rebuild, so it can
            // fire more than once for the same track.
            manager.newSongCallback()
            return controller.metadata.description.title.toString()
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            return controller.metadata.description.subtitle?.toString()
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            // For the same image this alternates on each call: one call starts a Glide load, the
            // next only returns the cached bitmap, so a load starts on every second call. A track
            // with another image has it loaded at once. Only artwork of the track's own image is
            // returned, so none shows until it loads or when it has none or fails; the new one
            // arrives through the callback.
            val iconUri = controller.metadata.description.iconUri
            if (shouldFetchArtAgain || iconUri != manager.largeIconUri) {
                shouldFetchArtAgain = false

                // The target keeps the URI requested now, so a load that finishes after a track
                // change records its own URI and the URI check below will not return it for the
                // wrong track.
                val largeIconTarget = LargeIconTarget(manager, callback, iconUri)

                manager.glide.asBitmap()
                    .load(iconUri)
                    .into(largeIconTarget)
            } else {
                shouldFetchArtAgain = true
            }

            // While a new image is still loading the URIs differ, so null is returned rather than
            // the previous track's artwork.
            return manager.largeIcon.takeIf { iconUri == manager.largeIconUri }
        }
    }

    fun hideNotification() {
        notificationManager.apply {
            setUseChronometer(false)
            setUsePlayPauseActions(false)
            setUseRewindAction(false)
            setUsePreviousAction(false)
            setUseFastForwardAction(false)
            setUseNextAction(false)
            setUsePreviousActionInCompactView(false)
            setUseNextActionInCompactView(false)
            // The action flags are cleared before the player is detached, and invalidate rebuilds
            // the notification from those cleared flags.
            setPlayer(null)
            invalidate()
        }
    }

    fun setPlayingAd(isPlayingAd: Boolean) {
        // Each flag is the inverse of isPlayingAd; for example, true turns the chronometer,
        // play/pause, previous, next, rewind and fast-forward off, and invalidate applies that at
        // once.
        val shouldBeUsed = !isPlayingAd
        notificationManager.apply {
            setUseChronometer(shouldBeUsed)
            setUsePlayPauseActions(shouldBeUsed)
            setUseRewindAction(shouldBeUsed)
            setUsePreviousAction(shouldBeUsed)
            setUseFastForwardAction(shouldBeUsed)
            setUseNextAction(shouldBeUsed)
            setUsePreviousActionInCompactView(shouldBeUsed)
            setUseNextActionInCompactView(shouldBeUsed)
            invalidate()
        }
    }

    fun showNotification(player: Player) {
        // Restores the flags hideNotification cleared, then attaches the player so the
        // notification is driven by it again.
        notificationManager.apply {
            setUseChronometer(true)
            setUsePlayPauseActions(true)
            setUseRewindAction(true)
            setUsePreviousAction(true)
            setUseFastForwardAction(true)
            setUseNextAction(true)
            setUsePreviousActionInCompactView(true)
            setUseNextActionInCompactView(true)
            setPlayer(player)
        }
    }
}
