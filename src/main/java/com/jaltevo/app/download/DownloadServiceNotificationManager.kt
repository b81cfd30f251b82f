/*
 * Builds and posts the single download notification shared by the service and its listener.
 * createNotificationBuilder ensures the channel exists and returns an ongoing notification with a
 * progress bar. PlayerNotificationServiceListener reposts it under the same ID on each download
 * event, so every update replaces the previous one.
 */
package com.jaltevo.app.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

internal class DownloadServiceNotificationManager {

    /**
     * Start and progress updates keep the notification ongoing; an error removes the bar and lets
     * the user dismiss the notification.
     */
    internal class PlayerNotificationServiceListener(val context: Context) : DownloadService.DownloadServiceListener {
        override fun onDownloadStarted(download: Download) {
            NotificationManagerCompat.from(context).notify(
                NOTIFICATION_ID,
                createNotificationBuilder(context, download.replay.title, download.replay.summary).build()
            )
        }

        /**
         * Nothing is posted on finish; the service cancels the notification once its queue is
         * empty.
         */
        override fun onDownloadFinished(download: Download) {

        }

        override fun onDownloadProgress(download: Download, progress: Int) {
            NotificationManagerCompat.from(context).notify(
                NOTIFICATION_ID,
                createNotificationBuilder(context, download.replay.title, download.replay.summary, progress).build()
            )
        }

        override fun onDownloadError(download: Download) {
            NotificationManagerCompat.from(context).notify(
                NOTIFICATION_ID,
                createNotificationBuilder(context, download.replay.title, download.replay.summary)
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .build()
            )
        }
    }

    companion object {

        /**
         * Shared by every download, so only one download notification shows at a time; the service
         * also uses it as its foreground notification ID.
         */
        const val NOTIFICATION_ID = 1042

        private const val CHANNEL_DOWNLOAD_ID = "switch-download"

        fun createNotificationBuilder(context: Context,
                                      title: String,
                                      content: String,
                                      progress: Int = -1) : NotificationCompat.Builder {

            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            val builder = NotificationCompat.Builder(context, CHANNEL_DOWNLOAD_ID)
                .setSmallIcon(com.jaltevo.app.R.drawable.ic_notification)
                .apply {
                    // Runs on every call; creating a channel that already exists does not add a
                    // second one. Low importance keeps the notification silent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val downloadChannel = NotificationChannel(
                            CHANNEL_DOWNLOAD_ID,
                            "Downloads",
                            NotificationManager.IMPORTANCE_LOW
                        )
                        downloadChannel.description = "Notification pour les téléchargements"
                        downloadChannel.enableVibration(false)
                        notificationManager.createNotificationChannel(downloadChannel)
                    }
                }
                .also {
                    it.setContentTitle(title)
                    it.setContentText(content)

                    // Without a known progress, show an indeterminate bar
                    if (progress > 0) {
                        // A progress of 0 also falls to the indeterminate bar, while a progress of
                        // 40 fills the bar to 40 of 100.
                        it.setProgress(100,progress,false)
                    } else {
                        it.setProgress(100,0,true)
                    }

                    it.setVibrate(null)
                    // An ongoing notification cannot be swiped away until an update clears the
                    // flag.
                    it.setOngoing(true)
                }

            return builder
        }
    }
}
