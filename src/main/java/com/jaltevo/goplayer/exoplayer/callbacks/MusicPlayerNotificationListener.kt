/*
 * Ties the media notification to the service's foreground lifecycle. When an ongoing notification
 * is posted while the service is not in the foreground, the service is started and promoted with
 * that notification. Cancelling the notification takes the service out of the foreground and stops
 * it. The service's isForegroundService flag keeps promotion from repeating until a cancellation
 * resets it.
 */
package com.jaltevo.goplayer.exoplayer.callbacks

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class MusicPlayerNotificationListener(
    private val musicService: MusicService
): PlayerNotificationManager.NotificationListener {

    /**
     * This runs whether or not the user dismissed the notification, and stopForeground(true) also
     * removes it.
     */
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        musicService.apply {
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        musicService.apply {

            // Posts that are not ongoing never demote the service; only cancellation does.
            if(ongoing && !isForegroundService) {

                ContextCompat.startForegroundService(
                    this,
                    Intent(applicationContext, MusicService::class.java)
                )

                // API 31 and later also pass the media playback foreground type. The id comes from
                // the notification settings, not from the callback's notificationId.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    this.startForeground(
                        GoPlayer.get().settings.notificatonSetting.notificationId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                else
                    this.startForeground(
                        GoPlayer.get().settings.notificatonSetting.notificationId,
                        notification)

                isForegroundService = true

            }

        }
    }
}
